/*
 * Retrofit endpoint for promotion data that returns the raw Response, so callers can check the
 * HTTP status.
 */
package io.syteno.storysaverforinsta.core_data_impl.api

import io.syteno.storysaverforinsta.core_data_impl.entity.promote.PromoteResponse

import retrofit2.Response
import retrofit2.http.GET

interface PromoteApiRequest {

    @GET("app/?appId=42")
    suspend fun getApp(): Response<PromoteResponse>
}
