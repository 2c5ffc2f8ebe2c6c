/*
 * Searches users through the search API and, on success, marks each result with whether a stored
 * favorite has the same pk; a failed search is returned as its Left event unchanged.
 */
package app.search

import app.base.Event
import app.data.repository2.FavoriteRepositoryImpl
import app.domain.api.search.UserSearchApi
import app.either.Either
import app.either.FavoriteRepository
import io.syteno.storysaverforinsta.core_data_impl.entity.database.toUI
import io.syteno.storysaverforinsta.entity.ReelUser
import io.syteno.storysaverforinsta.entity.toReelUser

class SearchInteractor(
    val instaApi: UserSearchApi,
    val favoriteRepository: FavoriteRepository,
) {

    suspend fun searchUser(user: String): Either<Event, List<ReelUser>> {
        val result = instaApi.searchUser(user)
        return if (result is Either.Right) {
            val users = result.b
            // Favorites are read straight from the DAO, so the repository must be a
            // FavoriteRepositoryImpl or this cast throws ClassCastException.
            val favorite = (favoriteRepository as FavoriteRepositoryImpl).favoriteDao.getFavorites().toUI()
            // Marks every found user that is already stored as a favorite
            Either.Right(users.map { databaseUser ->
                val isFavorite = favorite.find { it.pk == databaseUser.pk } != null
                databaseUser.toReelUser(isFavorite)
            })
        } else {
            result as Either.Left<Event>
        }
    }

}
