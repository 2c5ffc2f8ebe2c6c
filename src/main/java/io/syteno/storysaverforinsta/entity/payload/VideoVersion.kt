/*
 * Pairs a URL with an integer width and height, and carries no @SerializedName annotations, unlike
 * Tray and User.
 */
package io.syteno.storysaverforinsta.entity.payload

data class VideoVersion(
    val url: String,
    val width: Int,
    val height: Int
)
