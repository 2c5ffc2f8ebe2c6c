/*
 * Gson model holding a list of Tray entries and the "next_max_id" string, plus the inherited
 * status fields; either field stays null when the JSON omits it.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload.Tray

data class HighlightsTrayResponse(
    @SerializedName("next_max_id") val nextMaxId: String? = null,
    @SerializedName("tray") val tray: List<Tray>? = null,
) : BaseResponse()
