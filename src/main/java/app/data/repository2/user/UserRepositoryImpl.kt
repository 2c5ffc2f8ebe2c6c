package app.data.repository2.user

import app.domain.api.UserRepository
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.FavoriteDao
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.UserDao
import javax.inject.Inject

/**
 * Takes both DAOs as plain constructor parameters rather than stored properties.
 */
class UserRepositoryImpl @Inject constructor(
    userDao: UserDao,
    favoriteDao: FavoriteDao,
) : UserRepository
