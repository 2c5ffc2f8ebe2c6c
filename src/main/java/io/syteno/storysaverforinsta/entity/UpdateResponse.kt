/*
 * Maps a reply with a success flag, error text and optional data, without extending BaseResponse.
 */
package io.syteno.storysaverforinsta.entity

import com.google.gson.annotations.SerializedName

data class UpdateResponse(
    @SerializedName("success")
    val isSuccess: Boolean,

    @SerializedName("error_desc")
    val errorDesc: String,

    @SerializedName("data")
    val data: Data? = null
)
