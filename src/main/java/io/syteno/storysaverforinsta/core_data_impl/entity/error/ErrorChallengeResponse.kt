/*
 * Error response that carries a Challenge object, which Gson reads from the JSON key "challenge".
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.error

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.core_data_impl.entity.payload.Challenge

data class ErrorChallengeResponse(@SerializedName("challenge") val challenge: Challenge) : ErrorResponse()
