/*
 * Bundles an OkHttp client factory, auth interceptor, Android context and Gson instance, and has
 * no methods.
 */
package app.data.repository2

import android.content.Context
import app.data.repository2.insta.cache.OkHttpClientFactory
import app.network.interceptor2.AuthInterceptor
import com.google.gson.Gson

class NetworkApiFactory(
    val okHttpBuilder: OkHttpClientFactory,
    val authHeaderInterceptor: AuthInterceptor,
    val context: Context,
    val gson: Gson,
)
