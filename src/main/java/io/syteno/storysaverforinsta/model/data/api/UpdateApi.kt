/*
 * Asks the server for update information, sending the caller's Android API level as the androidApi
 * query parameter.
 */
package io.syteno.storysaverforinsta.model.data.api

import rx.Observable
import io.syteno.storysaverforinsta.entity.UpdateResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface UpdateApi {

    @GET("update/?appId=42")
    fun getUpdate(@Query("androidApi") api: Int): Observable<UpdateResponse>

}
