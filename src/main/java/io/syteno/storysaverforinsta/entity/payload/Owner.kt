/*
 * Maps an owner JSON object onto four non-null strings: pk, type, name and profile picture URL.
 */
package io.syteno.storysaverforinsta.entity.payload

import com.google.gson.annotations.SerializedName

data class Owner(
    @SerializedName("pk") val pk: String,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("profile_pic_url") val profilePicUrl: String
)
