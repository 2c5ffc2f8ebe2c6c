/*
 * Fetches promotion data inside a Retrofit Response, so callers see the HTTP status along with the
 * body.
 */
package io.syteno.storysaverforinsta.model.data.api

import rx.Observable
import io.syteno.storysaverforinsta.entity.PromoteResponse
import retrofit2.Response
import retrofit2.http.GET

interface PromoteApi {

    @GET("app/?appId=42")
    fun getApp(): Observable<Response<PromoteResponse>>

}
