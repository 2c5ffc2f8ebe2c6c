/*
 * Gson reads the "items" array into a mutable ArrayList of reel media payloads, or leaves it null.
 */
package io.syteno.storysaverforinsta.entity

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.entity.payload.ReelMediaItemPayload

data class ReelMediaResponse(
    @SerializedName("items")
    val items: ArrayList<ReelMediaItemPayload>? = null
) : BaseResponse()
