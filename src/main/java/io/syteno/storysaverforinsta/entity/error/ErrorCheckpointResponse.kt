/*
 * Checkpoint error: checkpointUrl comes from checkpoint_url, while lock and errorType are nullable
 * and are null when their keys are absent.
 */
package io.syteno.storysaverforinsta.entity.error

import com.google.gson.annotations.SerializedName

data class ErrorCheckpointResponse(
    @SerializedName("checkpoint_url") val checkpointUrl: String,
    @SerializedName("lock") val lock: Boolean? = null,
    @SerializedName("error_type") val errorType: String? = null
): ErrorResponse() {
}
