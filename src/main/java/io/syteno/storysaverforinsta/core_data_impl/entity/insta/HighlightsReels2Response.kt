/*
 * Gson model that maps each string key of the "reels" object to a Tray, along with the inherited
 * status fields.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload.Tray

data class HighlightsReels2Response(
    @SerializedName("reels") val reels: Map<String, Tray>? = null,
) : BaseResponse()
