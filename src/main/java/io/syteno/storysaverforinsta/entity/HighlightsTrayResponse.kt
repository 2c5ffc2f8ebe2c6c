/*
 * Gson reads "next_max_id" and a "tray" array into this response; each stays null when the JSON
 * omits it.
 */
package io.syteno.storysaverforinsta.entity

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.entity.payload.Tray

data class HighlightsTrayResponse(
    @SerializedName("next_max_id")
    val nextMaxId: String? = null,
    @SerializedName("tray")
    val tray: List<Tray>? = null
) : BaseResponse()
