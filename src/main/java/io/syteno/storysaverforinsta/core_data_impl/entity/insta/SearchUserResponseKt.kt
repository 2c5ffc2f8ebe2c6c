/*
 * Converts a SearchUserResponse into a list of User2 domain models, one for each UserData entry,
 * keeping their order.
 */
@file:JvmName("SearchUserResponseKt")

package io.syteno.storysaverforinsta.core_data_impl.entity.insta

import app.domain.model.User2
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload.toUI

fun SearchUserResponse.toUI(): List<User2> {
    val users = mutableListOf<User2>()
    // A null users field yields an empty list rather than null.
    this.users?.forEach {
        users.add(it.toUI())
    }
    return users
}
