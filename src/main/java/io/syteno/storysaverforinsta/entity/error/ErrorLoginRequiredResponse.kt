/*
 * Login-required error whose logoutReason Gson reads as an Int from logout_reason.
 */
package io.syteno.storysaverforinsta.entity.error

import com.google.gson.annotations.SerializedName

data class ErrorLoginRequiredResponse(
    @SerializedName("logout_reason") val logoutReason: Int
): ErrorResponse() {
}
