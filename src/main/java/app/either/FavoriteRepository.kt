/*
 * Reads, adds and removes the user's favourite users, held as User2 values.
 */
package app.either

import app.domain.model.User2

interface FavoriteRepository {
    fun getFavorites(): List<User2>
    fun addFavorite(user: User2)
    fun removeFavorite(user: User2)
}
