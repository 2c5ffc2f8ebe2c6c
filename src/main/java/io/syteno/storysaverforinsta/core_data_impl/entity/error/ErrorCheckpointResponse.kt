/*
 * Error response holding a checkpoint URL, an optional lock flag and an optional error type, each
 * mapped by Gson from a snake_case JSON key.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.error

import com.google.gson.annotations.SerializedName

data class ErrorCheckpointResponse(@SerializedName("checkpoint_url") val checkpointUrl: String,
                                   @SerializedName("lock") val lock: Boolean? = null,
                                   @SerializedName("error_type") val errorType: String? = null) : ErrorResponse()
