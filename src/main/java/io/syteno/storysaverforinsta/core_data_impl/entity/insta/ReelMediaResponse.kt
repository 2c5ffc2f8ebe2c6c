/*
 * Gson model whose "items" array becomes a list of ReelMediaItemPayload entries, left null when
 * the array is absent.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload.ReelMediaItemPayload

data class ReelMediaResponse(
    @SerializedName("items") val items: ArrayList<ReelMediaItemPayload>? = null,
) : BaseResponse()
