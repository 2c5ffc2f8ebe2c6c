/*
 * Declares an injectable UserRepository implementation built from the user and favorite DAOs. It
 * adds no members.
 */
package app.data.repository2.user

import app.domain.api.UserRepository
import io.syteno.storysaverforinsta.model.data.database.FavoriteDao
import io.syteno.storysaverforinsta.model.data.database.UserDao
import javax.inject.Inject

class UserRepositoryImpl @Inject constructor(
    userDao: UserDao,
    favoriteDao: FavoriteDao,
) : UserRepository
