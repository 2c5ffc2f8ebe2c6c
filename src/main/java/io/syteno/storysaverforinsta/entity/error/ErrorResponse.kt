/*
 * Open base that the five error models here extend, itself a BaseResponse.
 */
package io.syteno.storysaverforinsta.entity.error

import io.syteno.storysaverforinsta.entity.BaseResponse

open class ErrorResponse: BaseResponse()
