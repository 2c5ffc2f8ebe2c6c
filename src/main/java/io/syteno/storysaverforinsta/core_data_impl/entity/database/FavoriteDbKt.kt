/*
 * Maps stored favorites to the User2 model and back, one at a time or as lists.
 */
@file:JvmName("FavoriteDbKt")

package io.syteno.storysaverforinsta.core_data_impl.entity.database

import app.domain.model.User2
import io.syteno.storysaverforinsta.model.data.database.FavoriteDb

/**
 * Nulls become empty strings, so User2 never receives null fields.
 */
fun FavoriteDb.toUI() = User2(
    pk = pk.orEmpty(),
    username = username.orEmpty(),
    fullname = fullname.orEmpty(),
    profilePictureUrl = profilePicUrl.orEmpty()
)

/**
 * No id is passed, so the constructor's default value is used.
 */
fun User2.toDb() = FavoriteDb(
    username = username,
    profilePicUrl = profilePictureUrl,
    fullname = fullname,
    pk = pk
)

fun List<FavoriteDb>.toUI() = map { it.toUI() }
