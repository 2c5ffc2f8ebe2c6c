/*
 * Open domain user model whose every property subclasses may override.
 */
package app.domain.model

open class User2(
    open val pk: String,
    open val username: String,
    open val fullname: String,
    open val profilePictureUrl: String,
)
