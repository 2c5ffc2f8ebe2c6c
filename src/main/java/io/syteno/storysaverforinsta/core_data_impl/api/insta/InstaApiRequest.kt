/*
 * Retrofit declarations of GET endpoints, each path resolved against the client's base URL and
 * each body converted to its response type. Every call is suspend, so callers run it in a
 * coroutine, and a failed status raises an exception rather than returning a value. Two pairs
 * share a response type: the story and reel_media feeds both yield ReelMediaResponse, and the
 * lookups by username and by user id both yield UserInfoResponse.
 */
package io.syteno.storysaverforinsta.core_data_impl.api.insta

import io.syteno.storysaverforinsta.core_data_impl.entity.insta.HighlightsReels2Response
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.HighlightsTrayResponse
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.ReelMediaResponse
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.ReelsTrayResponse
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.SearchUserResponse
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.UserInfoResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface InstaApiRequest {
    @GET("feed/reels_tray/")
    suspend fun getReelsTray(): ReelsTrayResponse

    @GET("users/search/")
    suspend fun searchUser(
        @Query("q") query: String,
        @Query("timezone_offset") timeZoneOffset: String
    ): SearchUserResponse

    @GET("feed/user/{user_id}/story/")
    suspend fun getUserStories(
        @Path(value = "user_id") userId: String
    ): ReelMediaResponse

    @GET("feed/user/{user_id}/reel_media/")
    suspend fun getReelMedia(
        @Path("user_id") userId: String
    ): ReelMediaResponse

    @GET("highlights/{user_id}/highlights_tray/")
    suspend fun getHighlightsTray(
        @Path("user_id") userId: String
    ): HighlightsTrayResponse

    /**
     * The ids are sent as one query value exactly as given, and nothing here joins them.
     */
    @GET("feed/reels_media/")
    suspend fun getHighlightsReels(
        @Query("user_ids") id: String
    ): HighlightsReels2Response

    @GET("users/{username}/usernameinfo/")
    suspend fun searchUsername(@Path(value = "username") username: String): UserInfoResponse

    @GET("users/{user_id}/info/")
    suspend fun getUserInfo(@Path(value = "user_id") userId: String): UserInfoResponse
}
