/*
 * Gson model that wraps the single "user" object of a user-info response with the inherited status
 * fields.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload.UserData

data class UserInfoResponse(
    @SerializedName("user") val user: UserData,
) : BaseResponse()
