@file:JvmName("SearchUserResponseKt")

package io.syteno.storysaverforinsta.core_data_impl.entity.insta

import app.core.ui.entity.model.UserItem
import io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload.toUI

/**
 * Keeps the payload order; a null users list yields an empty list.
 */
fun SearchUserResponse.toUI(): List<UserItem> {
    val users = mutableListOf<UserItem>()
    this.users?.forEach {
        users.add(it.toUI())
    }
    return users
}
