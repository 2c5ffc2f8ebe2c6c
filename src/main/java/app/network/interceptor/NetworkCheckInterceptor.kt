/*
 * Fails an OkHttp request with NoInternetException before it is sent when no active network is
 * connected. Otherwise it passes the request on unchanged.
 */
package app.network.interceptor

import android.content.Context
import app.net.NetworkUtils
import app.net.NoInternetException
import okhttp3.Interceptor
import okhttp3.Response

class NetworkCheckInterceptor(context: Context) : Interceptor {
    /**
     * Only the application context is kept, so no Activity is held by the client.
     */
    private val appContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            throw NoInternetException()
        }

        return chain.proceed(chain.request())
    }
}
