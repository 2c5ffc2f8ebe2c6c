/*
 * Gson maps this image rendition by its property names, since no keys are annotated.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload

data class Candidate(
    val url: String,
    val width: Int,
    val height: Int
)
