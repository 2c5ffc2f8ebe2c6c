/*
 * Replaces the headers of each outgoing Instagram request with the pairs stored in AuthHolder. An
 * empty or malformed header array becomes AuthMissingException. A failed SSL handshake marks
 * ApiServices.sslHandshakeFailed and is rethrown, unless the user has allowed proceeding past
 * certificate problems, in which case the request is sent again.
 */
package app.network.interceptor

import app.net.ApiServices
import app.net.AuthMissingException
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.entity.AuthHolder
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import javax.net.ssl.SSLHandshakeException

class AuthHeaderInterceptor(private val authData: AuthHolder) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        if (authData.headers.isEmpty()) throw AuthMissingException()

        try {
            // headers() replaces the existing headers instead of adding to them. The array must
            // alternate names and values, or Headers.of throws IllegalArgumentException.
            request = request.newBuilder().headers(Headers.of(*authData.headers)).build()
            // The handshake happens here, so the certificate check covers the request itself.
            return chain.proceed(request)
        } catch (e: SSLHandshakeException) {
            // This branch must stay above the IOException one, because SSLHandshakeException is
            // itself an IOException.
            val app = App.getInstance()
            val prefs = app.preferences
            if (!prefs.isCertProceed()) {
                ApiServices.getInstance().sslHandshakeFailed = true
                throw e
            }
        } catch (e: IllegalArgumentException) {
            throw AuthMissingException()
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure: the original request is sent unchanged
        }
        return chain.proceed(request)
    }
}
