/*
 * Mirrors a tray's owner JSON object; only profile_pic_url differs from its property name, and the
 * rest map directly.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload

import com.google.gson.annotations.SerializedName

data class Owner(
    @SerializedName("pk")
    val pk: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("profile_pic_url")
    val profilePicUrl: String
)
