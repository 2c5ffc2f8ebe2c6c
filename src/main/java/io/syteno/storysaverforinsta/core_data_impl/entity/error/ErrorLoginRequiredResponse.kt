/*
 * Login-required error carrying an integer logout reason, read from the JSON key "logout_reason".
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.error

import com.google.gson.annotations.SerializedName

data class ErrorLoginRequiredResponse(@SerializedName("logout_reason") val logoutReason: Int) : ErrorResponse()
