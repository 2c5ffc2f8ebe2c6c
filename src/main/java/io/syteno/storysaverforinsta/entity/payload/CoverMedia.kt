/*
 * Wraps the cropped_image_version JSON object as a single Candidate rendition.
 */
package io.syteno.storysaverforinsta.entity.payload

import com.google.gson.annotations.SerializedName

data class CoverMedia (
    @SerializedName("cropped_image_version") val croppedImageVersion: Candidate
)
