/*
 * Supplies the HTML error page that the in-app browser shows when a page load fails.
 * onErrorRequest fills a raw HTML template with localized strings from the Mozilla error-page
 * resources and adds the certificate section for SSL errors. It then loads the result straight
 * into the WebView, which requires the session to be a SystemEngineSession or the cast throws.
 */
package app.network.interceptor

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.net.NetworkUtils
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.errorpages.ErrorType
import mozilla.components.browser.errorpages.R
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.request.RequestInterceptor

class ErrorPageProvider(private val context: Context) : RequestInterceptor {

    override fun onErrorRequest(session: EngineSession, errorType: ErrorType, url: String?): RequestInterceptor.ErrorResponse? {
        val uri = Uri.parse(url.orEmpty())

        // Failed loads of instagram: deep links open the Instagram website instead of an error
        // page.
        if (uri.scheme == "instagram") {
            return RequestInterceptor.ErrorResponse("https://www.instagram.com/")
        }

        // Show a NO_INTERNET error if the UNKNOWN_HOST is caused by missing network connection
        val errorType = if (errorType == ErrorType.ERROR_UNKNOWN_HOST) {
            // This local errorType shadows the parameter, so every lookup below uses the adjusted
            // type.
            if (NetworkUtils.isNetworkConnected(context)) errorType else ErrorType.ERROR_NO_INTERNET
        } else errorType

        // The URL is HTML-escaped before it goes into the messages, so characters such as < or &
        // show as text. A null url becomes the text "null".
        val htmlUrl = TextUtils.htmlEncode(url.toString())
        // The CSS is read from a raw resource and inlined through %css%, so the page needs no
        // external stylesheet.
        val baseCSS = context.resources.openRawResource(R.raw.errorpage_css).bufferedReader().use {  it.readText()  }
        val isSecurityError = errorType == ErrorType.ERROR_SECURITY_SSL || errorType == ErrorType.ERROR_SECURITY_BAD_CERT
        // Each replace swaps every occurrence of its placeholder. %messageLong% gets the escaped
        // URL as its format argument.
        var result = context.resources.openRawResource(R.raw.errorpage)
            .bufferedReader()
            .use { it.readText() }
            .replace("%pageTitle%", getString(mozilla.components.browser.errorpages.R.string.mozac_browser_errorpages_page_title))
            .replace("%backButton%", getString(mozilla.components.browser.errorpages.R.string.mozac_browser_errorpages_page_go_back))
            .replace("%button%", getString(errorType.refreshButtonRes))
            .replace("%messageShort%", getString(errorType.titleRes))
            .replace("%messageLong%", getString(errorType.messageRes , htmlUrl))
            .replace("<ul>", "<ul role=\"presentation\">")
            .replace("%css%", baseCSS)
        // The certificate placeholders are filled only for ERROR_SECURITY_SSL and
        // ERROR_SECURITY_BAD_CERT.
        if (isSecurityError) {
            result = result
                .replace("%showSSL%", "true")
                .replace("%badCertAdvanced%", getString(mozilla.components.browser.errorpages.R.string.mozac_browser_errorpages_security_bad_cert_advanced))
                .replace("%badCertTechInfo%", getString(
                    mozilla.components.browser.errorpages.R.string.mozac_browser_errorpages_security_bad_cert_techInfo,
                    context.packageManager.getApplicationLabel(context.applicationInfo).toString(),
                    htmlUrl
                ))
                .replace("%badCertGoBack%", getString(mozilla.components.browser.errorpages.R.string.mozac_browser_errorpages_security_bad_cert_back))
                .replace("%badCertAcceptTemporary%", getString(mozilla.components.browser.errorpages.R.string.mozac_browser_errorpages_security_bad_cert_accept_temporary))
        }
        (session as SystemEngineSession).webView.loadDataWithBaseURL(url, result, "text/html", "UTF8", url)
        // No ErrorResponse is returned here, since the page was already loaded into the WebView
        // above.
        return null
    }
    /**
     * Uses the plain getString overload when no format arguments are given and the formatting
     * overload otherwise.
     */
    private fun getString(resId: Int, vararg args: Any?): String {
        return if (args.isEmpty()) context.getString(resId) else context.getString(resId, *args)
    }
}
