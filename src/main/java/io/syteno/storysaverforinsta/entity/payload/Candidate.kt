/*
 * One image rendition: its URL together with its width and height.
 */
package io.syteno.storysaverforinsta.entity.payload

data class Candidate (
    val url: String,
    val width: Int,
    val height: Int
)
