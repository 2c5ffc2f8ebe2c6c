/*
 * Open base class that the error response classes here extend; it is itself a BaseResponse.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.error

import io.syteno.storysaverforinsta.core_data_impl.entity.insta.BaseResponse

open class ErrorResponse : BaseResponse()
