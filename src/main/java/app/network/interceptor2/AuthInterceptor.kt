/*
 * OkHttp interceptor that refuses to send a request when CookieHolder has no cookie. Otherwise it
 * adds connection, language, user-agent and cookie headers before proceeding. An SSL handshake
 * failure either sets certError and rethrows or, when isCertProceed is set, retries once. Every
 * failure leaves as an IOException.
 */
package app.network.interceptor2

import app.data.device.DeviceInfoProvider
import app.network.exception.NotLoggedInException
import app.data.device.model.CertError
import app.domain.api.CookieHolder
import app.util.Utils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import javax.net.ssl.SSLHandshakeException

class AuthInterceptor(
    private val preferencesApi: CookieHolder,
    private val certError: CertError,
    private val deviceInfo: DeviceInfoProvider
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Throwing here stops the chain before any network call is made.
        if (preferencesApi.cookie.isEmpty()) {
            throw NotLoggedInException()
        }

        return try {
            chain.proceed(request
                .newBuilder()
                .addHeader("X-IG-Connection-Type", "WIFI")
                .addHeader("X-IG-Capabilities", "3ToAAA==")
                .addHeader("Accept-Language", Utils.getLanguageTag("-"))
                .addHeader("User-Agent", Utils.getUserAgent(true, deviceInfo.getDeviceInfo()))
                .addHeader("Cookie", preferencesApi.cookie).build())
        } catch (e: SSLHandshakeException) {
            if (!preferencesApi.isCertProceed) {
                certError.isError = true
                throw e
            } else {
                // The retry is built from the original request, so it carries none of the headers
                // added above. A failure inside it propagates directly, because sibling catch
                // clauses do not catch it.
                chain.proceed(request
                    .newBuilder().build())
            }
        } catch (e: IOException) {
            // Rethrown unchanged so the catch-all below does not rewrap it.
            throw e
        } catch (e: Throwable) {
            // Only the message is kept; the original type and cause are dropped.
            throw IOException(e.message)
        }
    }
}
