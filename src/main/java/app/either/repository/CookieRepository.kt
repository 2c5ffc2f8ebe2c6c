package app.either.repository

import app.data.repository2.insta.CookieApi
import app.domain.api.CookieHolder

/**
 * The sample screen's access to the data layer: the stored cookie and the API client.
 */
interface CookieRepository {
    fun cache(): CookieHolder
    fun api(): CookieApi
}
