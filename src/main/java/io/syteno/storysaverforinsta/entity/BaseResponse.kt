/*
 * Base for Gson-read replies with a message and status, which only this class or reflection can
 * set.
 */
package io.syteno.storysaverforinsta.entity

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName("message")
    var message: String? = null
        private set
    @SerializedName("status")
    var status: String? = null
        private set

    /**
     * Only an exact, case-sensitive "fail" means failure, so "FAIL" or a null status both count as
     * success.
     */
    val isSuccess: Boolean
        get() = !status.equals("fail", false)
}
