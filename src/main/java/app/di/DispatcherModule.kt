/*
 * Dagger module that maps Main to main, Default to computation and IO to io; because it is
 * unscoped, each injection gets a new provider.
 */
package app.di

import app.coroutines.CoroutinesDispatcherProvider
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.Dispatchers

@Module
class DispatcherModule {

    @Provides
    fun createDispatchers() =
        CoroutinesDispatcherProvider(
            main = Dispatchers.Main,
            io = Dispatchers.IO,
            computation = Dispatchers.Default
        )
}
