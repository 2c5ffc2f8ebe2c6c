/*
 * Dagger component built from DataModule, CoreDataProvider and DispatcherModule. DataModule
 * supplies the CookieRepository, which CoreDataProvider unwraps into UserSearchApi and
 * FavoriteRepository.
 */
package app.di.data

import app.coroutines.CoroutinesDispatcherProvider
import app.di.DispatcherModule
import app.domain.api.CookieRepository
import app.domain.api.search.UserSearchApi
import app.either.FavoriteRepository
import dagger.Component
import javax.inject.Provider

/**
 * Feature-level component for the view-model factories; DataComponentHolder stores it.
 */
@Component(modules = [DataModule::class, CoreDataProvider::class, DispatcherModule::class])
interface DataComponent {
    /**
     * Each accessor is a Provider, so callers resolve the value on each get() instead of once when
     * the component is built.
     */
    val coroutineDispatchers: Provider<CoroutinesDispatcherProvider>
    val userSearchApi: Provider<UserSearchApi>
    val favoriteRepository: Provider<FavoriteRepository>
    val cookieRepository: Provider<CookieRepository>

    @Component.Builder
    interface Builder {
        // Optional: CoreDataProvider has a no-argument constructor, so build() can create it when
        // no instance is passed.
        fun dataApiProvider(provider: CoreDataProvider): Builder
        fun build(): DataComponent
    }
}
