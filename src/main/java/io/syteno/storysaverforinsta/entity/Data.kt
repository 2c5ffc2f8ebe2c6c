/*
 * Describes an update record read by Gson, mapping snake_case JSON keys such as download_url onto
 * camelCase properties.
 */
package io.syteno.storysaverforinsta.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is required except mode, which is nullable and defaults to null.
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
