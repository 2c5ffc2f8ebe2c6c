package app.domain.api

import app.domain.api.search.UserSearchApi
import app.either.FavoriteRepository
import javax.inject.Provider

/**
 * The core-data API that AppComponent2 provides to the data component; it also hands the sample
 * screen the stored cookie and the API client.
 */
interface CookieRepository : app.either.repository.CookieRepository {
    val sessionProvider: Provider<FavoriteRepository>
    val storageProvider: Provider<UserSearchApi>
}
