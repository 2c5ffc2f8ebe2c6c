/*
 * Maps a user search reply: a more-results flag, a result count and a nullable user list.
 */
package io.syteno.storysaverforinsta.entity

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.entity.payload.User

data class SearchUserResponse(
    @SerializedName("has_more")
    val isHasMore: Boolean = false,

    @SerializedName("num_results")
    val numResults: Int = 0,

    @SerializedName("users")
    val users: ArrayList<User>? = null
) : BaseResponse()
