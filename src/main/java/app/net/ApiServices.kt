/*
 * Holds a single process-wide set of Retrofit service proxies, created the first time getInstance
 * is called. All three APIs are built from one HttpClientFactory, each with its own OkHttp client,
 * and each base URL passes through ServerSettings.url first. AuthHeaderInterceptor reads the
 * AuthHolder and sets sslHandshakeFailed.
 */
package app.net

import app.network.http.HttpClientFactory
import io.syteno.storysaverforinsta.entity.AuthHolder
import io.syteno.storysaverforinsta.model.data.api.InstaApi
import io.syteno.storysaverforinsta.model.data.api.PromoteApi
import io.syteno.storysaverforinsta.model.data.api.UpdateApi

class ApiServices {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so callers racing on first use still share one
         * instance.
         */
        private val instanceLazy = lazy {
            ApiServices()
        }

        fun getInstance(): ApiServices {
            val instance = instanceLazy.value

            return instance
        }
    }

    var sslHandshakeFailed = false
    /**
     * The factory keeps the object assigned at construction, so putting a new AuthHolder here
     * later does not change the headers that are sent.
     */
    var authHolder = AuthHolder()
    val clientFactory = HttpClientFactory(authHolder)

    val instaApi = clientFactory.newRetrofitBuilder()
        .baseUrl(ServerSettings.url("https://i.instagram.com/api/v1/"))
        .client(clientFactory.instaClient)
        .build().create(InstaApi::class.java)

    val updateApi = clientFactory.newRetrofitBuilder()
        .baseUrl(ServerSettings.url("https://app.vendor.example/v1/"))
        .client(clientFactory.updateClient)
        .build().create(UpdateApi::class.java)

    val promoteApi = clientFactory.newRetrofitBuilder()
        .baseUrl(ServerSettings.url("https://promote.vendor.example/v1/"))
        .client(clientFactory.promoteClient)
        .build().create(PromoteApi::class.java)
}
