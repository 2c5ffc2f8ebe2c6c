/*
 * Gson fills this tray from JSON, matching each property to the key named in its @SerializedName
 * annotation.
 */
package io.syteno.storysaverforinsta.entity.payload

import com.google.gson.annotations.SerializedName

/**
 * user, owner, items and title are nullable, so callers must handle their absence.
 */
data class Tray(
    @SerializedName("id") val id: String,
    @SerializedName("user") val user: User?,
    @SerializedName("owner") val owner: Owner?,
    @SerializedName("items") val items: List<ReelMediaItemPayload>? = null,
    @SerializedName("latest_reel_media") val latestReelMedia: String,
    @SerializedName("title") val title: String? = null,
    @SerializedName("cover_media") val coverMedia: CoverMedia
)
