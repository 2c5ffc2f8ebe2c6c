package app.domain.model

/**
 * Open so it can be subclassed; pk alone identifies favorites on removal.
 */
open class User2(
    val pk: String,
    val username: String,
    val fullname: String,
    val profilePictureUrl: String,
)
