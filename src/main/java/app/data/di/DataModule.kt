/*
 * Supplies small objects: a new CertError on each request, a Gson with a fixed date pattern, and
 * bindings from FavoriteRepositoryImpl and CookieStore to their interfaces.
 */
package app.data.di

import app.data.device.model.CertError
import app.data.repository2.FavoriteRepositoryImpl
import app.data.repository2.cookie.CookieStore
import app.either.FavoriteRepository
import app.domain.api.CookieHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides

@Module
class DataModule {
    @Provides
    fun provideDeviceCertError(): CertError = CertError()

    @Provides
    fun provideGson(): Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

    @Provides
    fun provideFavoriteRepository(favoriteRepositoryImpl: FavoriteRepositoryImpl): FavoriteRepository = favoriteRepositoryImpl

    @Provides
    fun provideCookieHolder(preferencesImpl: CookieStore): CookieHolder = preferencesImpl
}
