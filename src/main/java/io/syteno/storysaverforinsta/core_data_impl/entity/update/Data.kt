/*
 * Describes one update record read by Gson from JSON, with each SerializedName key naming the JSON
 * field that fills the property.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.update

import com.google.gson.annotations.SerializedName

/**
 * Only mode is nullable, with a null default, and the JSON key app_type fills appType.
 */
data class Data(
        @SerializedName("id")
        val id: String,

        @SerializedName("version")
        val version: String,

        @SerializedName("content")
        val content: String,

        @SerializedName("mode")
        val mode: String? = null,

        @SerializedName("time")
        val time: String,

        @SerializedName("app_type")
        val appType: String,

        @SerializedName("download_url")
        val downloadUrl: String
)
