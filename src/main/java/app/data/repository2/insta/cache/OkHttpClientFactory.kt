/*
 * Returns a fresh OkHttp builder on each call. The builder has fixed timeouts, follows redirects,
 * retries failed connections and has a logging interceptor. When SslConfig has trust managers, it
 * also gets SslConfig's socket factory and first trust manager.
 */
package app.data.repository2.insta.cache

import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import javax.inject.Inject

class OkHttpClientFactory @Inject constructor(
    private val sslConfig: SslConfig,
) {

    private val connectTimeout = 15
    private val writeTimeout = 60
    private val readTimeout = 120

    fun newClientBuilder(): OkHttpClient.Builder {
        val networkInterceptor = HttpLoggingInterceptor()
        // With level NONE the interceptor stays in the chain but logs nothing.
        networkInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(writeTimeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            .addInterceptor(networkInterceptor)
        if (sslConfig.trustManagers != null)
            // SslConfig always holds exactly one TlsTrustManager at index 0, so this cast to
            // X509TrustManager holds.
            builder.sslSocketFactory(sslConfig.sslSocketFactory, sslConfig.trustManagers[0] as X509TrustManager)
        return builder
    }
}
