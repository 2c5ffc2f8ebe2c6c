/*
 * Error type with no fields of its own, told apart only by its class.
 */
package io.syteno.storysaverforinsta.core_data_impl.entity.error

class ErrorAccountDisabledResponse : ErrorResponse()
