/*
 * One story tray holding its media items, cover image and latestReelMedia string, with an optional
 * user and owner.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload

import com.google.gson.annotations.SerializedName

data class Tray(
    @SerializedName("id")
    val id: String,
    @SerializedName("user")
    val user: UserData?,
    @SerializedName("owner")
    val owner: Owner?,
    @SerializedName("items")
    val items: List<ReelMediaItemPayload>? = null,
    @SerializedName("latest_reel_media")
    val latestReelMedia: String,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cover_media")
    val coverMedia: CoverMedia
)
