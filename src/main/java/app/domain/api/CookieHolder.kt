package app.domain.api

/**
 * Declares no members; TlsTrustManager receives one as its constructor argument.
 */
interface CookieHolder {
    val cookie: String
    val isCertProceed: Boolean
    fun setCookie(cookie: String)
}
