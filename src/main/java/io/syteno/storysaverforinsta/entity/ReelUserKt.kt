/*
 * Converts base users into ReelUser values, copying their shared fields and applying one
 * caller-chosen favorite flag to every result.
 */
@file:JvmName("ReelUserKt")

package io.syteno.storysaverforinsta.entity

import app.domain.model.User2 as BaseUser

fun BaseUser.toReelUser(isFavorite: Boolean): ReelUser = ReelUser(pk, username, fullname, profilePictureUrl, isFavorite)

fun List<BaseUser>.toReelUser(isFavorite: Boolean): List<ReelUser> = mutableListOf<ReelUser>().also {
    for (user in this) {
        it.add(user.toReelUser(isFavorite))
    }
}
