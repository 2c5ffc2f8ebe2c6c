/*
 * Dagger module supplying the CookieRepository, taken from AppComponent2 with a new
 * AppContextProvider on each provision.
 */
package app.di.data

import app.data.di.AppComponent2
import app.di2.AppContextProvider
import app.domain.api.CookieRepository
import dagger.Module
import dagger.Provides

@Module
class DataModule : DataApiProvider {

    @Provides
    fun createCoreDataApi(): CookieRepository {
        return AppComponent2.getInstance(AppContextProvider())
    }

}
