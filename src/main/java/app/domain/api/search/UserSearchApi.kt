package app.domain.api.search

/**
 * Declares no members; CookieApi implements it alongside its own search methods.
 */
interface UserSearchApi {
}
