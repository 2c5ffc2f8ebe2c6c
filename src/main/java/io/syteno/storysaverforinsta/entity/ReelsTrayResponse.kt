/*
 * Gson-mapped response whose tray list is null when the JSON omits the field.
 */
package io.syteno.storysaverforinsta.entity

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.entity.payload.Tray

data class ReelsTrayResponse(
    @SerializedName("tray")
    val tray: MutableList<Tray>? = null
) : BaseResponse()
