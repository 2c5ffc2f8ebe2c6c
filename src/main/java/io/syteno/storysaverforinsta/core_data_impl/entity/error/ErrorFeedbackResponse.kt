/*
 * Error response holding optional feedback details: a spam flag, a title, a message, a URL, appeal
 * and ignore labels, and an action, each read by Gson from its own snake_case JSON key.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.error

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any of them may be absent.
 */
data class ErrorFeedbackResponse(@SerializedName("spam") val spam: Boolean? = null,
                                 @SerializedName("feedback_title") val feedbackTitle: String? = null,
                                 @SerializedName("feedback_message") val feedbackMessage: String? = null,
                                 @SerializedName("feedback_url") val feedbackUrl: String? = null,
                                 @SerializedName("feedback_appeal_label") val feedbackAppealLabel: String? = null,
                                 @SerializedName("feedback_ignore_label") val feedbackIgnoreLabel: String? = null,
                                 @SerializedName("feedback_action") val feedbackAction: String? = null) : ErrorResponse()
