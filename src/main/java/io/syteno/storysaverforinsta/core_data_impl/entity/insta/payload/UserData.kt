/*
 * Holds one user as parsed by Gson, each field bound to the snake_case JSON key in its annotation.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload

import com.google.gson.annotations.SerializedName

/**
 * toUI drops profilePicUrl when hasAnonymousProfilePicture is true.
 */
data class UserData(
    @SerializedName("pk")
    val pk: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("full_name")
    val fullname: String,
    @SerializedName("has_anonymous_profile_picture")
    val hasAnonymousProfilePicture: Boolean,
    @SerializedName("profile_pic_url")
    val profilePicUrl: String,
    @SerializedName("profile_pic_id")
    val profilePicId: String,
)
