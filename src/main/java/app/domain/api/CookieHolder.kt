package app.domain.api

/**
 * Declares no members; TlsTrustManager receives one as its constructor argument.
 */
interface CookieHolder {
    val cookie: String
    val isCertProceed: Boolean
    fun setCookie(cookie: String)

    /** Reads the stored cookie. */
    operator fun invoke(): String = cookie

    /** Stores [cookie] in place of the current one. */
    operator fun invoke(cookie: String) = setCookie(cookie)
}
