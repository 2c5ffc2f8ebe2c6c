package app.network.interceptor

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.net.NetworkUtils
import m.a.a.b.b
import mozilla.components.browser.errorpages.R

class ErrorPageProvider(private val context: Context) : m.a.b.a.s.a {

    override fun a(session: m.a.b.a.f, errorType: b, url: String?): m.a.b.a.s.a.a_2? {
        val uri = Uri.parse(url)

        if (uri.scheme == "instagram") {
            return m.a.b.a.s.a.a_2.b("https://www.instagram.com/")
        }

        // Show a NO_INTERNET error if the UNKNOWN_HOST is caused by missing network connection
        val errorType = if (errorType == b.ERROR_UNKNOWN_HOST) {
            if (NetworkUtils.isNetworkConnected(context)) errorType else b.ERROR_NO_INTERNET
        } else errorType

        val htmlUrl = TextUtils.htmlEncode(url.toString())
        val baseCSS = context.resources.openRawResource(R.raw.errorpage_css).bufferedReader().use {  it.readText()  }
        val isSecurityError = errorType == b.ERROR_SECURITY_SSL || errorType == b.ERROR_SECURITY_BAD_CERT
        var result = context.resources.openRawResource(R.raw.errorpage)
            .bufferedReader()
            .use { it.readText() }
            .replace("%pageTitle%", getString(mozilla.components.browser.errorpages.R.string.mozac_browser_errorpages_page_title))
            .replace("%backButton%", getString(mozilla.components.browser.errorpages.R.string.mozac_browser_errorpages_page_go_back))
            .replace("%button%", getString(errorType.c))
            .replace("%messageShort%", getString(errorType.a))
            .replace("%messageLong%", getString(errorType.b , htmlUrl))
            .replace("<ul>", "<ul role=\"presentation\">")
            .replace("%css%", baseCSS)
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
        (session as m.a.a.a.a.e).i.loadDataWithBaseURL(url, result, "text/html", "UTF8", url)
        return null
    }
    private fun getString(resId: Int, vararg args: Any?): String {
        return if (args.isEmpty()) context.getString(resId) else context.getString(resId, *args)
    }
}
