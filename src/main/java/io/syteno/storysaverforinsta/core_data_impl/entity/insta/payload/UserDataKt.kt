@file:JvmName("UserDataKt")

package io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload

import app.domain.model.User2

// Users without their own picture get an empty image URL.
fun UserData.toUI(): User2 = User2(
    pk,
    username,
    fullname,
    if (hasAnonymousProfilePicture) "" else profilePicUrl
)
