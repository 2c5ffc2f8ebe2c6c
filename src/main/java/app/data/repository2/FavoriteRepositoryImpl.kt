/*
 * Keeps the favorites list in a DAO, converting entities to User2 when reading and User2 to
 * entities when adding.
 */
package app.data.repository2

import app.domain.model.User2
import app.either.FavoriteRepository
import io.syteno.storysaverforinsta.model.data.database.FavoriteDao
import io.syteno.storysaverforinsta.core_data_impl.entity.database.toDb
import io.syteno.storysaverforinsta.core_data_impl.entity.database.toUI
import javax.inject.Inject

class FavoriteRepositoryImpl @Inject constructor(
    val favoriteDao: FavoriteDao,
) : FavoriteRepository {

    override fun getFavorites(): List<User2> {
        return favoriteDao.getFavorites().toUI()
    }

    override fun removeFavorite(user: User2) {
        // Deletes by primary key only, so the passed user's other fields play no part.
        favoriteDao.deleteByPk(user.pk)
    }

    override fun addFavorite(user: User2) {
        favoriteDao.insert(user.toDb())
    }
}
