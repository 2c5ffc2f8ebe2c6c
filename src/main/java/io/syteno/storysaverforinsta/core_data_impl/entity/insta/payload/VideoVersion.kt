/*
 * One video rendition: its URL plus pixel width and height.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload

data class VideoVersion(
    val url: String,
    val width: Int,
    val height: Int,
)
