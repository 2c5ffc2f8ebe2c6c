/*
 * Maps a highlights-tray response to Resource.Success only when it is non-null and isSuccess is
 * true; otherwise it gives a Failure whose generic Throwable keeps no server detail.
 */
package app.data.repository

import app.net.Resource
import io.syteno.storysaverforinsta.entity.BaseResponse
import io.syteno.storysaverforinsta.entity.HighlightsTrayResponse
import rx.functions.Func1

object HighlightsTrayMapper : Func1<HighlightsTrayResponse?, Resource<BaseResponse>> {

    override fun call(response: HighlightsTrayResponse?): Resource<BaseResponse>? {

        return if (response is HighlightsTrayResponse && response.isSuccess) {
            Resource.Success(response)
        } else {
            Resource.Failure(Throwable("Response is fail"))
        }

    }
}
