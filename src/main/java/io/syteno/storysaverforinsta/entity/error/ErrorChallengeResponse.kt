/*
 * Error response carrying a Challenge payload, which Gson reads from the JSON key challenge.
 */
package io.syteno.storysaverforinsta.entity.error

import com.google.gson.annotations.SerializedName
import io.syteno.storysaverforinsta.entity.payload.Challenge

data class ErrorChallengeResponse(
    @SerializedName("challenge") val challenge: Challenge
): ErrorResponse() {
}
