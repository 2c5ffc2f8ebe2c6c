/*
 * Holds the "status" and "message" fields that every Gson-mapped response model here inherits.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.insta

import com.google.gson.annotations.SerializedName

open class BaseResponse {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * A null status or any value other than "fail" counts as success.
     */
    val isSuccess: Boolean
        get() = if (status == "fail")
            false
        else
            true
}
