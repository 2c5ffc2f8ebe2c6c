/*
 * Dagger module that exposes FavoriteRepository and UserSearchApi. It calls get() on the
 * sessionProvider and storageProvider held by an injected CookieRepository.
 */
package app.di.data

import app.domain.api.CookieRepository
import app.domain.api.search.UserSearchApi
import app.either.FavoriteRepository
import dagger.Module
import dagger.Provides

@Module
class CoreDataProvider {

    @Provides
    fun getDataSource(coreDataApi: CookieRepository): FavoriteRepository {
        return coreDataApi.sessionProvider.get()
    }

    @Provides
    fun getApiSource(coreDataApi: CookieRepository): UserSearchApi {
        return coreDataApi.storageProvider.get()
    }

}
