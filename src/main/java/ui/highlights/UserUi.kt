/*
 * Immutable user record holding an id, username, cookie string and userpic value.
 */
package ui.highlights

data class UserUi(
        val userId: String,
        val username: String,
        val cookie: String,
        val userpic: String
)
