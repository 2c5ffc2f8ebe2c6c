/*
 * Interceptor that asks NetworkUtils whether a network is available before each request and throws
 * NoConnectionException instead of proceeding when none is.
 */
package app.network.interceptor2

import android.content.Context
import app.network.exception.NoConnectionException
import app.data.device.model.NetworkUtils
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(context: Context) : Interceptor {
    /**
     * Holds the application context, not the one passed in, so no shorter-lived context such as an
     * Activity is retained.
     */
    private val appContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtils.isNetworkAvailable(appContext)) throw NoConnectionException()

        return chain.proceed(chain.request())
    }
}
