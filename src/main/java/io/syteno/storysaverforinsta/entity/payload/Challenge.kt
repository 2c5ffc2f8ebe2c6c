/*
 * A challenge object parsed by Gson: url is declared non-null, while apiPath and the four boolean
 * flags are nullable and default to null.
 */
package io.syteno.storysaverforinsta.entity.payload

import com.google.gson.annotations.SerializedName

data class Challenge (
    @SerializedName("url") val url: String,
    @SerializedName("api_path") val apiPath: String? = null,
    @SerializedName("hide_webview_header") val hideWebviewHeader: Boolean? = null,
    @SerializedName("lock") val lock: Boolean? = null,
    @SerializedName("logout") val logout: Boolean? = null,
    @SerializedName("native_flow") val nativeFlow: Boolean? = null
)
