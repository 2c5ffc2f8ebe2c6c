/*
 * Mutable holder for one isError flag that is false until something sets it.
 */
package app.data.device.model

data class CertError(
    var isError: Boolean = false
)
