// Stand-in for Mozilla Android Components (not served here): an engine session over a WebView.
// Pages are fetched over HTTP by the session itself, so that each Set-Cookie of every hop reaches
// android.webkit.CookieManager, and the observers hear of each location and of the progress; the
// WebView shows the page that was fetched.
package mozilla.components.browser.engine.system

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import mozilla.components.browser.errorpages.ErrorType
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineSession
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Executors
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

/**
 * Unlike the library's session, where the WebView loads each page itself, this one fetches every
 * page on a single background thread with HttpURLConnection. It follows at most 10 redirects by
 * hand, copies each hop's Set-Cookie headers into CookieManager, and then hands the final body to
 * loadDataWithBaseURL. Observers hear onProgress only as 0 and 100, canGoForward is always false,
 * and back navigation uses its own list of shown urls.
 */
class SystemEngineSession(context: Context, private val defaults: DefaultSettings) : EngineSession() {
    private val main = Handler(Looper.getMainLooper())
    private val loader = Executors.newSingleThreadExecutor()
    private val history = mutableListOf<String>()
    private var headers: Map<String, String> = emptyMap()

    @SuppressLint("SetJavaScriptEnabled")
    val webView: WebView = object : WebView(context) {
        override fun canGoBack() = history.size > 1

        override fun goBack() {
            if (history.size > 1) {
                history.removeAt(history.size - 1)
                fetch(history.removeAt(history.size - 1))
            }
        }

        override fun stopLoading() {
            stopped = true
            super.stopLoading()
        }
    }.apply {
        settings.javaScriptEnabled = defaults.javascriptEnabled
        settings.domStorageEnabled = defaults.domStorageEnabled
        defaults.userAgentString?.let { settings.userAgentString = it }
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                loadUrl(request.url.toString())
                return true
            }
        }
    }

    @Volatile
    private var stopped = false

    override fun loadUrl(url: String, parent: EngineSession?, flags: Int, additionalHeaders: Map<String, String>?) {
        additionalHeaders?.let { headers = it }
        fetch(url)
    }

    private fun fetch(url: String) {
        stopped = false
        observers.notifyObservers { onProgress(0) }
        loader.execute {
            var location = url
            try {
                for (hop in 0 until 10) {
                    val hopUrl = location
                    main.post { if (!stopped) observers.notifyObservers { onLoadRequest(hopUrl, hop > 0, false) } }
                    // A url that does not begin with http is reported to observers but is never
                    // loaded or shown, and progress stays at 0.
                    if (!hopUrl.startsWith("http")) return@execute
                    val uri = URI(escaped(hopUrl))
                    val connection = uri.toURL().openConnection() as HttpURLConnection
                    connection.instanceFollowRedirects = false
                    defaults.userAgentString?.let { connection.setRequestProperty("User-Agent", it) }
                    headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                    CookieManager.getInstance().getCookie(hopUrl)?.let { connection.setRequestProperty("Cookie", it) }
                    val code = connection.responseCode
                    connection.headerFields.filterKeys { it.equals("Set-Cookie", true) }.values.flatten()
                        .forEach { CookieManager.getInstance().setCookie(hopUrl, it) }
                    if (code in 300..399 && connection.getHeaderField("Location") != null) {
                        location = uri.resolve(connection.getHeaderField("Location")).toString()
                        connection.disconnect()
                        continue
                    }
                    val body = (if (code >= 400) connection.errorStream else connection.inputStream)
                        ?.bufferedReader()?.use { it.readText() }.orEmpty()
                    val type = connection.contentType?.substringBefore(';') ?: "text/html"
                    main.post { show(hopUrl, body, type) }
                    return@execute
                }
            } catch (e: IOException) {
                main.post { fail(location, e) }
            }
        }
    }

    /** Percent-encodes the characters that a url may not hold, as a browser does before it loads one. */
    private fun escaped(url: String) = buildString {
        url.forEach { c ->
            if (c.code <= 0x20 || c.code >= 0x7f || c in "\"<>\\^`{|}") {
                c.toString().toByteArray().forEach { append("%%%02X".format(it.toInt() and 0xff)) }
            } else append(c)
        }
    }

    private fun show(url: String, body: String, type: String) {
        if (stopped) return
        history.add(url)
        webView.loadDataWithBaseURL(url, body, type, "UTF-8", url)
        observers.notifyObservers { onNavigationStateChange(webView.canGoBack(), false) }
        observers.notifyObservers { onProgress(100) }
    }

    private fun fail(url: String, error: IOException) {
        if (stopped) return
        val type = when (error) {
            is UnknownHostException -> ErrorType.ERROR_UNKNOWN_HOST
            is SSLHandshakeException -> ErrorType.ERROR_SECURITY_BAD_CERT
            is SSLException -> ErrorType.ERROR_SECURITY_SSL
            else -> ErrorType.UNKNOWN
        }
        val response = defaults.requestInterceptor?.onErrorRequest(this, type, url)
        // With no interceptor, or one that returns null, no error page is shown and only progress
        // 100 is reported.
        if (response != null) fetch(response.uri) else observers.notifyObservers { onProgress(100) }
    }

    override fun clearData(data: Engine.BrowsingData) {
        if (data.contains(Engine.BrowsingData.DOM_STORAGES)) WebStorage.getInstance().deleteAllData()
        if (data.contains(Engine.BrowsingData.COOKIES)) CookieManager.getInstance().removeAllCookies(null)
    }

    override fun close() {
        stopped = true
        loader.shutdownNow()
    }
}
