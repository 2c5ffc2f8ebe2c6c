// Stand-in for Mozilla Android Components (not served here): the kinds of failed loads, each with
// its title, message and button strings (res in stubs/res).
package mozilla.components.browser.errorpages

enum class ErrorType(val titleRes: Int, val messageRes: Int, val refreshButtonRes: Int) {
    ERROR_UNKNOWN_HOST(R.string.mozac_browser_errorpages_unknown_host_title, R.string.mozac_browser_errorpages_unknown_host_message, R.string.mozac_browser_errorpages_page_refresh),
    ERROR_NO_INTERNET(R.string.mozac_browser_errorpages_no_internet_title, R.string.mozac_browser_errorpages_no_internet_message, R.string.mozac_browser_errorpages_page_refresh),
    ERROR_SECURITY_SSL(R.string.mozac_browser_errorpages_security_ssl_title, R.string.mozac_browser_errorpages_security_ssl_message, R.string.mozac_browser_errorpages_page_refresh),
    ERROR_SECURITY_BAD_CERT(R.string.mozac_browser_errorpages_security_bad_cert_title, R.string.mozac_browser_errorpages_security_bad_cert_message, R.string.mozac_browser_errorpages_page_go_back),
    UNKNOWN(R.string.mozac_browser_errorpages_generic_title, R.string.mozac_browser_errorpages_generic_message, R.string.mozac_browser_errorpages_page_refresh)
}
