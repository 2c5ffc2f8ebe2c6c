/*
 * One reel media item parsed by Gson: its id, a numeric media type, image renditions, optional
 * video renditions and its user.
 */
package io.syteno.storysaverforinsta.entity.payload

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ReelMediaItemPayload(
    @SerializedName("id") val id: String,
    @SerializedName("media_type") val mediaType: Int,
    @SerializedName("image_versions2") val imageVersions2: ImageVersions2,
    @SerializedName("video_versions") val videoVersions: ArrayList<VideoVersion>? = null,
    @SerializedName("user") val user: User
) {
    /**
     * Codes for mediaType; any other value matches neither constant.
     */
    companion object {
        const val MEDIATYPE_IMAGE = 1
        const val MEDIATYPE_VIDEO = 2
    }
}
