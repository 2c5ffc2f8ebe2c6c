/*
 * Dagger module that wires the HTTP stack. provideNetworkApiFactory bundles the client factory,
 * the AuthInterceptor, the context and Gson. provideInstaApiRequest turns that bundle into a
 * Retrofit service with a Gson converter and a coroutine call adapter. The AuthInterceptor is
 * built from the cookie holder, a CertError and the device provider. No method is scoped, so each
 * injection creates new instances.
 */
package app.data.di

import android.content.Context
import app.data.device.DeviceInfoProvider
import app.net.ServerSettings
import app.network.interceptor2.AuthInterceptor
import app.network.interceptor2.ConnectivityInterceptor
import app.data.device.model.CertError
import app.data.repository2.NetworkApiFactory
import app.data.repository2.insta.CookieApi
import app.data.repository2.insta.cache.OkHttpClientFactory
import app.domain.api.CookieHolder
import app.domain.api.search.UserSearchApi
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import dagger.Module
import dagger.Provides
import io.syteno.storysaverforinsta.core_data_impl.api.insta.InstaApiRequest
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ApiModule {

    @Provides
    fun provideAuthApi(
        preferencesApi: CookieHolder,
        certError: CertError,
        deviceInfo: DeviceInfoProvider
    ): AuthInterceptor = AuthInterceptor(preferencesApi, certError, deviceInfo)

    @Provides
    fun provideInstaApiRequest(
        networkApiFactory: NetworkApiFactory
    ): InstaApiRequest = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(networkApiFactory.gson))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .baseUrl(ServerSettings.url("https://i.instagram.com/api/v1/"))
        .client(networkApiFactory.okHttpBuilder.newClientBuilder()
            .addInterceptor(networkApiFactory.authHeaderInterceptor)
            .addInterceptor(ConnectivityInterceptor(networkApiFactory.context))
            .build())
        .build()
        .create(InstaApiRequest::class.java)

    @Provides
    fun provideNetworkApiFactory(
        okHttpBuilder: OkHttpClientFactory,
        authHeaderInterceptor: AuthInterceptor,
        context: Context,
        gson: Gson
    ): NetworkApiFactory = NetworkApiFactory(
        okHttpBuilder,
        authHeaderInterceptor,
        context,
        gson
    )

    /**
     * Requests for UserSearchApi are served by the injected CookieApi.
     */
    @Provides
    fun provideInstaApi(instaApiImpl: CookieApi): UserSearchApi = instaApiImpl
}
