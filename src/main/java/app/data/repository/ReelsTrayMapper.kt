/*
 * Turns a reels-tray response into Resource.Success only when it is non-null and isSuccess is
 * true; otherwise it gives a Failure with a generic Throwable.
 */
package app.data.repository

import app.net.Resource
import io.syteno.storysaverforinsta.entity.BaseResponse
import io.syteno.storysaverforinsta.entity.ReelsTrayResponse
import rx.functions.Func1

object ReelsTrayMapper : Func1<ReelsTrayResponse?, Resource<BaseResponse?>> {
    override fun call(response: ReelsTrayResponse?): Resource<BaseResponse?> {

        return if (response is ReelsTrayResponse && response.isSuccess) {
            Resource.Success(response)
        } else {
            Resource.Failure(Throwable("Response is fail"))
        }

    }
}
