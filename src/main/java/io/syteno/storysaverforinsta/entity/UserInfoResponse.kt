/*
 * Maps a response carrying one user object under the user key.
 */
package io.syteno.storysaverforinsta.entity

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.entity.payload.User

data class UserInfoResponse(
    @SerializedName("user")
    val user: User
) : BaseResponse()
