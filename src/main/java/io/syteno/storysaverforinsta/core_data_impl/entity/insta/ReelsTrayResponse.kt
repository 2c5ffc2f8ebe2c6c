/*
 * Gson model that reads the "tray" array into Tray entries alongside the inherited status and
 * message, and stays null if the array is absent.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload.Tray

data class ReelsTrayResponse(
    @SerializedName("tray") val tray: List<Tray>? = null,
) : BaseResponse()
