/*
 * Wraps a base user's four fields with a favorite flag, which defaults to true.
 */
package io.syteno.storysaverforinsta.entity

import app.domain.model.User2 as BaseUser

data class ReelUser(
    override val pk: String,
    override val username: String,
    override val fullname: String,
    override val profilePictureUrl: String,
    val isFavorite: Boolean = true
) : BaseUser(pk, username, fullname, profilePictureUrl)
