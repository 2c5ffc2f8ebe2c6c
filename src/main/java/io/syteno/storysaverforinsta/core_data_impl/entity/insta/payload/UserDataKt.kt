@file:JvmName("UserDataKt")

package io.syteno.storysaverforinsta.core_data_impl.entity.insta.payload

import app.either.common.ui.model.UserUi

// Users without their own picture get an empty image URL.
fun UserData.toUI(): UserUi = UserUi(
    pk,
    username,
    fullname,
    if (hasAnonymousProfilePicture) "" else profilePicUrl
)
