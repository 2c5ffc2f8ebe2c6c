/*
 * Builds the Gson-backed Retrofit builders and the three OkHttp clients that ApiServices plugs
 * into its services. Every client starts from newClientBuilder, which sets shared timeouts,
 * redirect and retry rules, a silent logging interceptor and, when one is available, the custom
 * SSL trust setup. Only the Instagram client adds the auth-header and network-check interceptors.
 * The update and promote clients use the base setup unchanged.
 */
package app.network.http

import app.download2.SslContextHolder
import app.network.interceptor.AuthHeaderInterceptor
import app.network.interceptor.NetworkCheckInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.entity.AuthHolder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager

class HttpClientFactory(authData: AuthHolder) {

    private val trustConfig = SslContextHolder()
    /**
     * The Z pattern expects a numeric zone offset such as +0000 in timestamps.
     */
    val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

    val instaClient: OkHttpClient
    val updateClient: OkHttpClient
    val promoteClient: OkHttpClient

    fun newRetrofitBuilder() = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())

    fun newClientBuilder(): OkHttpClient.Builder {
        // Level NONE keeps the logger in the chain but logs nothing.
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

        return OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .apply {
                    // Only the first trust manager is used, and it must be an X509TrustManager or
                    // the cast throws. When trustManagers is null, the platform's default SSL
                    // setup stays.
                    trustConfig.trustManagers?.let {
                        sslSocketFactory(trustConfig.socketFactory, it[0] as X509TrustManager)
                    }
                }
    }

    init {
        // Interceptors run in the order they are added: logging, then auth headers, then the
        // connectivity check. Missing auth is therefore reported even when the device is offline.
        instaClient = newClientBuilder()
            .addInterceptor(AuthHeaderInterceptor(authData))
            .addInterceptor(NetworkCheckInterceptor(App.getInstance().applicationContext))
            .build()

        updateClient = newClientBuilder().build()
        promoteClient = newClientBuilder().build()
    }
}
