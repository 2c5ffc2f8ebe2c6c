/*
 * Wraps the reply to an update check: a success flag, an error text and an optional Data record.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.update

import com.google.gson.annotations.SerializedName

data class UpdateResponse(
        @SerializedName("success")
        val isSuccess: Boolean,

        @SerializedName("error_desc")
        val errorDesc: String,

        @SerializedName("data")
        val data: Data? = null
)
