/*
 * Converts failures from network calls into app Event values and reports each one to
 * AnalyticsTracker along the way. An HTTP error has its body read once and, if needed, rewritten
 * as JSON in the ErrorResponse shape. That text is then parsed and matched on its message to
 * choose EmptyResultError, MessageError or UrlError. Connection exceptions become UnknownError,
 * NotLoggedInException becomes EmptyResultError, and anything else becomes MessageError with the
 * exception's message.
 */
package app.data.device.model

import app.base.Event
import app.analytics.AnalyticsTracker
import app.analytics.event.AnalyticsEvent
import app.network.exception.NoConnectionException
import app.network.exception.NotLoggedInException
import app.domain.error.EmptyResultError
import app.domain.error.MessageError
import app.domain.error.UnknownError
import app.domain.error.UrlError
import com.google.gson.Gson
import io.syteno.storysaverforinsta.core_data_impl.entity.error.ErrorChallengeResponse
import io.syteno.storysaverforinsta.core_data_impl.entity.error.ErrorCheckpointResponse
import io.syteno.storysaverforinsta.core_data_impl.entity.error.ErrorResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

class ErrorMapper @Inject constructor(private val gson: Gson) {
    /**
     * Every path dispatches at least one analytics event except an HTTP error without a body. An
     * HTTP body that gson cannot parse makes this method throw instead of returning.
     */
    fun mapError(error: Throwable): Event =
        when (error) {
            is HttpException -> {
                // A response with no error body yields Event.Empty with no analytics dispatch.
                val errorBody = error.response()?.errorBody() ?: return Event.Empty
                // string() consumes the body stream, so the text is kept in response and reused
                // for every later parse instead of being read again.
                var response = errorBody.string()

                // Tries an object first, then an array, and is true when either parses. A body
                // such as [1,2] therefore counts as JSON and skips the wrapping below.
                val isJsonResponse = try {
                    JSONObject(response)
                } catch (e: JSONException) {
                    try {
                        JSONArray(response)
                    } catch (ex: JSONException) {
                        null
                    }
                } != null

                // Non-JSON bodies are wrapped into the ErrorResponse format
                if (!isJsonResponse) {
                    when {
                        // Checked before the HTML case, so an HTML page that contains this text
                        // takes this branch.
                        response.trim().contains("Oops, an error occurred.", true) -> {
                            AnalyticsTracker.instance.dispatch(AnalyticsEvent(
                                    mutableMapOf("CATEGORY" to "Home", "ACTION" to "Browse").apply {
                                        put("LABEL", "OopsAnErrorOccurred")
                                    },
                                    63L
                            ))
                            // The replacement message equals one of the literal cases in the
                            // message switch below, so this body ends up as a MessageError with
                            // that text.
                            response =
                                    "{\"message\":\"Oops, an error occurred. https://help.example/oops\",\"status\": \"fail\"}"
                        }
                        // Any other HTML page gets a fixed server-side message. Plain text falls
                        // to the else case, where gson builds the JSON so quotes are escaped: a
                        // body of Bad gateway becomes {"message":"Bad gateway","status":"fail"}.
                        response.trim().contains("<!DOCTYPE html>", true) ->
                            response =
                                    "{\"message\":\"Server side error.\\nWe're working on it and we'll get it fixed as soon as we can.\",\"status\": \"fail\"}"
                        else ->
                            response = gson.toJson(mapOf("message" to response, "status" to "fail"))
                    }
                }

                // A parse failure, such as a JSON array body, escapes mapError as a new Throwable
                // whose message is the parser message followed by the body text.
                val errorResponse = try {
                    gson.fromJson(response, ErrorResponse::class.java)
                } catch (t: Throwable) {
                    throw Throwable(t.message.orEmpty() + response)
                }

                // Sent once per parsed HTTP error, with the server message as the category.
                AnalyticsTracker.instance.dispatch(AnalyticsEvent(
                        mutableMapOf(
                                "CATEGORY" to errorResponse?.message.orEmpty(),
                                "ACTION" to "Browse"
                        ).apply {
                            put("LABEL", "NetworkError")
                        },
                        63L
                ))

                // Matches exact strings only, and a null message falls to else and gives
                // MessageError with empty text. The checkpoint and challenge cases parse the same
                // body again into their own types to pull out the URL, so the !! cannot fail once
                // the message has matched.
                when (errorResponse?.message) {
                    "login_required" -> EmptyResultError
                    "feedback_required",
                    "Your account has been disabled for violating our terms. Learn how you may be able to restore your account.",
                    "Oops, an error occurred. https://help.example/oops" -> MessageError(errorResponse.message!!)
                    "checkpoint_required" -> UrlError(
                            errorResponse.message!!, gson.fromJson(response, ErrorCheckpointResponse::class.java).checkpointUrl
                    )
                    "challenge_required" -> UrlError(
                            errorResponse.message!!, gson.fromJson(response, ErrorChallengeResponse::class.java).challenge.url
                    )
                    else -> MessageError(errorResponse.message.orEmpty())

                }
            }
            is NoConnectionException,
            is SocketException,
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> {
                // Reached for NoConnectionException from ConnectivityInterceptor and for socket,
                // timeout and DNS failures. The category is the class's simple name, for example
                // SocketTimeoutException.
                AnalyticsTracker.instance.dispatch(AnalyticsEvent(
                        mutableMapOf(
                                "CATEGORY" to error::class.java.simpleName,
                                "ACTION" to "Browse"
                        ).apply {
                            put("LABEL", "ConnectionError")
                        },
                        63L
                ))
                UnknownError
            }
            is NotLoggedInException -> {
                // Thrown by AuthInterceptor when no cookie is stored, and mapped to the same
                // EmptyResultError as a login_required response.
                AnalyticsTracker.instance.dispatch(AnalyticsEvent(
                        mutableMapOf(
                                "CATEGORY" to NotLoggedInException::class.java.simpleName,
                                "ACTION" to "Browse"
                        ).apply {
                            put("LABEL", "NetworkError")
                        },
                        63L
                ))

                EmptyResultError
            }
            else -> {
                // Fallback for any other throwable, with its message, or an empty string, used
                // both as the category and as the MessageError text.
                AnalyticsTracker.instance.dispatch(AnalyticsEvent(
                        mutableMapOf(
                                "CATEGORY" to error.message.orEmpty(),
                                "ACTION" to "Browse"
                        ).apply {
                            put("LABEL", "NetworkError")
                        },
                        63L
                ))
                MessageError(error.message.orEmpty())
            }
        }
}
