/*
 * Gson reads the "reels_media" array into a list of trays, left null when absent.
 */
package io.syteno.storysaverforinsta.entity

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.entity.payload.Tray

data class HighlightsReelsResponse(
    @SerializedName("reels_media")
    val reelsMedia: List<Tray>? = null
) : BaseResponse()
