/*
 * Lists a media item's image renditions; candidates stays null if the JSON omits it.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ImageVersions2(
    @SerializedName("candidates")
    val candidates: ArrayList<Candidate>? = null
)
