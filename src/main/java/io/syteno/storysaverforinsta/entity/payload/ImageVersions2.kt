/*
 * Holds image renditions from the candidates JSON array; the list itself is nullable.
 */
package io.syteno.storysaverforinsta.entity.payload

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ImageVersions2 (
    @SerializedName("candidates") val candidates: ArrayList<Candidate>? = null
)
