/*
 * Turns any stream error into a Resource.Failure value, so loadReelsTray receives errors as data.
 */
package app.feed.stories

import app.net.Resource
import rx.functions.Func1

object ErrorResultMapperB : Func1<Throwable, Resource<Nothing>> {
    override fun call(throwable: Throwable): Resource<Nothing> {
        return Resource.Failure(throwable)
    }
}
