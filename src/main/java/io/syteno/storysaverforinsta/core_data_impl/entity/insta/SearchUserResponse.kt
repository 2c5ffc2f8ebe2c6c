/*
 * Gson model for a user search result: the "users" array as UserData entries, plus the
 * "num_results" count and "has_more" flag, which default to zero and false.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload.UserData

data class SearchUserResponse(
    @SerializedName("has_more")
    val isHasMore: Boolean = false,
    @SerializedName("num_results")
    val numResults: Int = 0,
    @SerializedName("users")
    val users: ArrayList<UserData>? = null,
) : BaseResponse()
