/*
 * Error model for a feedback response, mapped by Gson from the snake_case keys named in each
 * annotation.
 */
package io.syteno.storysaverforinsta.entity.error

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a payload may carry any subset of these keys;
 * spam is the only Boolean.
 */
data class ErrorFeedbackResponse(
    @SerializedName("spam") val spam: Boolean? = null,
    @SerializedName("feedback_title") val feedbackTitle: String? = null,
    @SerializedName("feedback_message") val feedbackMessage: String? = null,
    @SerializedName("feedback_url") val feedbackUrl: String? = null,
    @SerializedName("feedback_appeal_label") val feedbackAppealLabel: String? = null,
    @SerializedName("feedback_ignore_label") val feedbackIgnoreLabel: String? = null,
    @SerializedName("feedback_action") val feedbackAction: String? = null
): ErrorResponse() {
}
