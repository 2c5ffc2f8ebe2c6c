/*
 * One story media item with its image renditions, optional video renditions and user; mediaType
 * holds its kind.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ReelMediaItemPayload(
    @SerializedName("id")
    val id: String,
    @SerializedName("media_type")
    val mediaType: Int,
    @SerializedName("image_versions2")
    val imageVersions2: ImageVersions2,
    @SerializedName("video_versions")
    val videoVersions: ArrayList<VideoVersion>? = null,
    @SerializedName("user")
    val user: UserData
) {
    /**
     * Codes for mediaType: 1 names an image item, 2 a video item.
     */
    companion object {
        const val MEDIATYPE_IMAGE = 1
        const val MEDIATYPE_VIDEO = 2
    }
}
