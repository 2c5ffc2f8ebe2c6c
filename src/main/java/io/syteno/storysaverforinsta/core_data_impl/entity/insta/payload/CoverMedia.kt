/*
 * Wraps the one cropped image version that Gson reads from a cover_media object.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload

import com.google.gson.annotations.SerializedName

data class CoverMedia(
    @SerializedName("cropped_image_version")
    val croppedImageVersion: Candidate
)
