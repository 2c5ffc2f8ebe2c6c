/*
 * Wraps any update response, null included, in Resource.Success; it never produces a Failure.
 */
package app.data.repository

import app.net.Resource
import io.syteno.storysaverforinsta.entity.UpdateResponse
import rx.functions.Func1

object UpdateMapper : Func1<UpdateResponse?, Resource<UpdateResponse?>> {
    override fun call(response: UpdateResponse?): Resource<UpdateResponse?> {
        return Resource.Success(response)
    }
}
