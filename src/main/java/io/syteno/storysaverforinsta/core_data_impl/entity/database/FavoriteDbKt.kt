@file:JvmName("FavoriteDbKt")

package io.syteno.storysaverforinsta.core_data_impl.entity.database

import app.core.ui.entity.favorite.FavoriteUi

/**
 * Nulls become empty strings, so FavoriteUi never receives null fields.
 */
fun FavoriteDb.toUI() = FavoriteUi(
    pk = pk.orEmpty(),
    username = username.orEmpty(),
    fullname = fullname.orEmpty(),
    profilePictureUrl = profilePicUrl.orEmpty()
)

/**
 * id is left null, so each insert creates a new row with a fresh key.
 */
fun FavoriteUi.toDb() = FavoriteDb(
    username = username,
    profilePicUrl = profilePictureUrl,
    fullname = fullname,
    pk = pk
)

fun List<FavoriteDb>.toUI() = map { it.toUI() }
