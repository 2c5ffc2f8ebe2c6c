/*
 * Classifies a failed request into an Action, sends an analytics event and passes the Action to
 * the listener synchronously. For HTTP errors it reads the error body and wraps non-JSON text in a
 * JSON document with a message and a fail status. It then parses that as ErrorResponse and chooses
 * the Action from the message text. Network exceptions give ConnectionErrorAction,
 * AuthMissingException gives LoginRequiredAction, and anything else gives ErrorAction with the
 * exception's message. An HTTP error with no body reaches neither analytics nor the listener.
 */
package app.model.action

import androidx.collection.ArrayMap
import app.net.ApiServices
import app.net.AuthMissingException
import app.net.NoInternetException
import app.analytics.AnalyticsTracker
import app.analytics.event.AnalyticsEvent
import io.syteno.storysaverforinsta.entity.error.ErrorChallengeResponse
import io.syteno.storysaverforinsta.entity.error.ErrorCheckpointResponse
import io.syteno.storysaverforinsta.entity.error.ErrorResponse
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

object ErrorHandler {

    fun handleError(e: Throwable, messageListener: (Action) -> Unit) {
        when (e) {
            is HttpException -> {
                val jsonString: String?
                val httpException = e as HttpException
                // If response() is null or the body is null, everything below is skipped and the
                // listener is never called.
                val errorBody = httpException.response()?.errorBody()
                if (errorBody != null) {
                    val gson = ApiServices.getInstance().clientFactory.gson
                    // string() consumes the body stream, so the text is read once and kept in
                    // rawJson for all later checks.
                    val rawJson = errorBody.string()
                    // Counts as JSON if it parses as either an object or an array; in both cases
                    // rawJson is used unchanged.
                    val isJson = try {
                        JSONObject(rawJson)
                        true
                    } catch (e: JSONException) {
                        try {
                            JSONArray(rawJson)
                            true
                        } catch (e: JSONException) {
                            false
                        }
                    }
                    if (!isJson) {
                        when {
                            // The match is trimmed and case-insensitive, so " OOPS, an error
                            // occurred. " also matches.
                            rawJson.trim().equals("Oops, an error occurred.", true) -> {
                                // Bad response
                                val params = ArrayMap<String, String>()
                                params.put("CATEGORY", "Home")
                                params.put("ACTION", "Browse")
                                params.put("LABEL", "OopsAnErrorOccurred")
                                // This case sends its own analytics event, in addition to the
                                // NetworkError event dispatched below, so it produces two events.
                                AnalyticsTracker.instance.dispatch(AnalyticsEvent(params, 63L))
                                jsonString = "{\"message\":\"Oops, an error occurred. https://help.example/oops\",\"status\": \"fail\"}"
                            }
                            // Only a body that is exactly the doctype line after trimming matches.
                            // A full HTML page falls to the else branch, with its whole text as
                            // the message.
                            rawJson.trim().equals("<!DOCTYPE html>", true) -> {
                                jsonString =
                                    "{\"message\":\"Server side error.\\nWe're working on it and we'll get it fixed as soon as we can.\",\"status\": \"fail\"}"
                            }
                            else -> {
                                // The raw text is encoded as a JSON string so quotes in it can't break the document
                                jsonString = "{\"message\":${gson.toJson(rawJson)},\"status\": \"fail\"}"
                            }
                        }
                    } else {
                        jsonString = rawJson
                    }

                    // A parse failure is rethrown as a plain Throwable whose message is the
                    // parser's message followed by the JSON text. In that case no analytics event
                    // is sent and the listener is not called.
                    val errorResponse = try {
                        gson.fromJson(jsonString, ErrorResponse::class.java)
                    } catch (e: Throwable) {
                        throw Throwable("${e.message ?: ""}$jsonString")
                    }
                    val params = ArrayMap<String, String>()
                    // CATEGORY carries the server message, or an empty string when parsing gave no
                    // response or no message.
                    params.put("CATEGORY", errorResponse?.message ?: "")
                    params.put("ACTION", "Browse")
                    params.put("LABEL", "NetworkError")
                    AnalyticsTracker.instance.dispatch(AnalyticsEvent(params, 63L))

                    // Matching is on the exact message text. A null message falls to else and
                    // produces an ErrorAction with an empty string.
                    when (errorResponse?.message) {
                        "login_required" -> messageListener(Action.LoginRequiredAction)
                        "challenge_required" -> {
                            val message = errorResponse.message!!
                            // Parses the same JSON again as ErrorChallengeResponse to read the
                            // challenge URL; the message passed on is the matched text itself.
                            val url = gson.fromJson(jsonString, ErrorChallengeResponse::class.java).challenge.url
                            messageListener(Action.ChallengeAction(message, url))
                        }
                        "checkpoint_required" -> {
                            val message = errorResponse.message!!
                            // checkpoint_required also becomes a ChallengeAction, with its URL
                            // taken from checkpointUrl.
                            val url = gson.fromJson(jsonString, ErrorCheckpointResponse::class.java).checkpointUrl
                            messageListener(Action.ChallengeAction(message, url))
                        }
                        "feedback_required",
                        "Your account has been disabled for violating our terms. Learn how you may be able to restore your account.",
                        "Oops, an error occurred. https://help.example/oops"
                        -> messageListener(Action.ErrorAction(errorResponse.message!!))
                        else -> messageListener(Action.ErrorAction(errorResponse.message ?: ""))
                    }
                }
            }
            is NoInternetException,
            is SocketException,
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> {
                val params = ArrayMap<String, String>()
                // CATEGORY is the thrown class's simple name, for example SocketTimeoutException.
                params.put("CATEGORY", e::class.java.simpleName)
                params.put("ACTION", "Browse")
                params.put("LABEL", "ConnectionError")
                AnalyticsTracker.instance.dispatch(AnalyticsEvent(params, 63L))
                messageListener(Action.ConnectionErrorAction)
            }
            is AuthMissingException -> {
                val params = ArrayMap<String, String>()
                // Unlike the connection branch, CATEGORY here is always this fixed class name, and
                // LABEL is NetworkError.
                params.put("CATEGORY", AuthMissingException::class.java.simpleName)
                params.put("ACTION", "Browse")
                params.put("LABEL", "NetworkError")
                AnalyticsTracker.instance.dispatch(AnalyticsEvent(params, 63L))
                messageListener(Action.LoginRequiredAction)
            }
            else -> {
                // An exception with no message sends an empty string both as the analytics
                // category and in the ErrorAction.
                val anayticsErrorMessage = e.message ?: ""
                val params = ArrayMap<String, String>()
                params.put("CATEGORY", anayticsErrorMessage)
                params.put("ACTION", "Browse")
                params.put("LABEL", "NetworkError")
                AnalyticsTracker.instance.dispatch(AnalyticsEvent(params, 63L))
                val errorMessage = e.message ?: ""
                messageListener(Action.ErrorAction(errorMessage))
            }
        }
    }
}
