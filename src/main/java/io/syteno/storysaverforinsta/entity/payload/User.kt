/*
 * Gson decodes this user record from JSON, binding each property to its @SerializedName key, so
 * fullname reads the full_name key.
 */
package io.syteno.storysaverforinsta.entity.payload

import com.google.gson.annotations.SerializedName

/**
 * pk is kept as a String rather than a number.
 */
data class User(
    @SerializedName("pk") val pk: String,
    @SerializedName("username") val username: String,
    @SerializedName("full_name") val fullname: String,
    @SerializedName("has_anonymous_profile_picture") val hasAnonymousProfilePicture: Boolean,
    @SerializedName("profile_pic_url") val profilePicUrl: String,
    @SerializedName("profile_pic_id") val profilePicId: String
)
