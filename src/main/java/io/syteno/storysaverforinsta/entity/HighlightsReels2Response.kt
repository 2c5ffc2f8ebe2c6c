/*
 * Gson fills reels from a JSON "reels" object keyed by string; when absent it stays null.
 */
package io.syteno.storysaverforinsta.entity

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.entity.payload.Tray

data class HighlightsReels2Response(
    @SerializedName("reels")
    val reels: Map<String, Tray>? = null
) : BaseResponse()
