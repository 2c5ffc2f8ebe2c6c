/*
 * Retrofit endpoint for update info for the given API level. Non-2xx responses throw
 * HttpException.
 */
package io.syteno.storysaverforinsta.core_data_impl.api

import io.syteno.storysaverforinsta.core_data_impl.entity.update.UpdateResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface UpdateApiRequest {

    @GET("update/?appId=42")
    suspend fun getUpdate(@Query(value = "androidApi") androidApi: Int): UpdateResponse
}
