/*
 * Searches users through InstaApiRequest and wraps each outcome in Either: Right carries the
 * mapped result and Left carries an Event. searchUser sends every failure through ErrorMapper,
 * while searchUsername turns any Exception into Event.Empty.
 */
package app.data.repository2.insta

import app.base.Event
import app.data.device.model.ErrorMapper
import app.domain.api.search.UserSearchApi
import app.domain.model.User2
import app.either.Either
import io.syteno.storysaverforinsta.core_data_impl.api.insta.InstaApiRequest
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.SearchUserResponse
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.toUI
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject

class CookieApi @Inject constructor(
    private val instaApi: InstaApiRequest,
    private val errorHandler: ErrorMapper,
) : UserSearchApi {
    override suspend fun searchUser(query: String): Either<Event, List<User2>> {
        val result: SearchUserResponse = try {
            // Sends the current time zone's offset from UTC in whole seconds, including daylight
            // saving. For example, UTC+2 gives 7200000 ms / 1000 = "7200", and zones west of UTC
            // give a negative value.
            instaApi.searchUser(query, (TimeZone.getDefault().getOffset(Date().time) / 1000).toString())
        } catch (e: Throwable) {
            return Either.Left(errorHandler.mapError(e))
        }

        // This second try also covers reading isSuccess and the toUI mapping, so a failure while
        // converting the response still becomes a Left.
        try {
            if (result.isSuccess)
                return Either.Right(result.toUI())
            else
                return Either.Left(errorHandler.mapError(Throwable("Response is fail")))
        } catch (e: Throwable) {
            return Either.Left(errorHandler.mapError(e))
        }
    }

    suspend fun searchUsername(query: String): Either<Event, String> {
        try {
            val data = instaApi.searchUsername(query)
            return Either.Right("${data.user.fullname} ${data.user.username}")
        } catch (e: Exception) {
            return Either.Left(Event.Empty)
        }
    }
}
