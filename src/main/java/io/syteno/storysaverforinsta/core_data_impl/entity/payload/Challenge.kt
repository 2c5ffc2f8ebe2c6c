/*
 * Holds a challenge response parsed by Gson from snake_case keys.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.payload

import com.google.gson.annotations.SerializedName

/**
 * Only url is required; every other field is nullable and stays null when its key is missing.
 */
data class Challenge(
    @SerializedName("url")
    val url: String,
    @SerializedName("api_path")
    val apiPath: String? = null,
    @SerializedName("hide_webview_header")
    val hideWebviewHeader: Boolean? = null,
    @SerializedName("lock")
    val lock: Boolean? = null,
    @SerializedName("logout")
    val logout: Boolean? = null,
    @SerializedName("native_flow")
    val nativeFlow: Boolean? = null,
)
