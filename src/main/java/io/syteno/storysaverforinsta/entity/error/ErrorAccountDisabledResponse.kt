/*
 * ErrorResponse subtype with no fields of its own; its type alone marks the case.
 */
package io.syteno.storysaverforinsta.entity.error

class ErrorAccountDisabledResponse: ErrorResponse() {
}
