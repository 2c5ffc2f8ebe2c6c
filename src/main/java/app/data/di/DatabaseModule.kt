/*
 * Provides the database returned by AppDatabase.getAppDatabase, the user and favorite DAOs read
 * from it, and binds UserRepositoryImpl as UserRepository.
 */
package app.data.di

import android.content.Context
import app.domain.api.UserRepository
import app.data.repository2.user.UserRepositoryImpl
import dagger.Module
import dagger.Provides
import io.syteno.storysaverforinsta.model.data.database.AppDatabase
import io.syteno.storysaverforinsta.model.data.database.FavoriteDao
import io.syteno.storysaverforinsta.model.data.database.UserDao

@Module
class DatabaseModule {
    @Provides
    fun provideAppDatabase(context: Context): AppDatabase = AppDatabase.getAppDatabase(context)

    @Provides
    fun provideUserDao(appDatabase: AppDatabase): UserDao = appDatabase.userDao()

    @Provides
    fun provideFavoriteDao(appDatabase: AppDatabase): FavoriteDao = appDatabase.favoriteDao()

    @Provides
    fun provideDatabase(databaseImpl: UserRepositoryImpl): UserRepository = databaseImpl
}
