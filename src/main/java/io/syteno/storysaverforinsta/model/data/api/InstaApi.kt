/*
 * Declares the remote endpoints for looking up users, searching accounts and fetching reels,
 * highlights and stories. Retrofit builds the implementation: each {placeholder} is filled from
 * its @Path argument, and each @Query argument is appended as a URL parameter. Every call returns
 * an RxJava Observable.
 */
package io.syteno.storysaverforinsta.model.data.api

import rx.Observable
import io.syteno.storysaverforinsta.entity.HighlightsReels2Response
import io.syteno.storysaverforinsta.entity.HighlightsTrayResponse
import io.syteno.storysaverforinsta.entity.ReelMediaResponse
import io.syteno.storysaverforinsta.entity.ReelsTrayResponse
import io.syteno.storysaverforinsta.entity.SearchUserResponse
import io.syteno.storysaverforinsta.entity.UserInfoResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface InstaApi {

    @GET("users/{username}/usernameinfo/")
    fun searchUsername(@Path("username") username: String): Observable<UserInfoResponse>

    /**
     * The timezone offset is sent as text, so the caller must format it before passing it in.
     */
    @GET("users/search/")
    fun searchUser(@Query("q") query: String, @Query("timezone_offset") offset: String): Observable<SearchUserResponse>

    /**
     * Here the user id goes in the user_ids query parameter, not in the path as in the other user
     * calls.
     */
    @GET("feed/reels_media/")
    fun getHighlightsReels(@Query("user_ids") userId: String): Observable<HighlightsReels2Response>

    @GET("feed/reels_tray/")
    fun getReelsTray(): Observable<ReelsTrayResponse>

    @GET("feed/user/{user_id}/reel_media/")
    fun getReelMedia(@Path("user_id") userId: String): Observable<ReelMediaResponse>

    @GET("highlights/{user_id}/highlights_tray/")
    fun getHighlightsTray(@Path("user_id") userId: String): Observable<HighlightsTrayResponse>

    @GET("feed/user/{user_id}/story/")
    fun getUserStories(@Path("user_id") userId: String): Observable<ReelMediaResponse>

    @GET("users/{user_id}/info/")
    fun getUserInfo(@Path("user_id") userId: String): Observable<UserInfoResponse>

}
