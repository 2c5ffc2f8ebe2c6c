package app.web.settings

import android.webkit.CookieManager
import app.util.Utils
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineSession

/** Clears the browsing data that [data] selects before a sign-in page loads. */
fun EngineSession.applySettings(data: Engine.BrowsingData) = clearData(data)

/** Writes the pending cookie changes, so the next load sends the cookies as they are now. */
fun EngineSession.flushSpeculativeSession() = CookieManager.getInstance().flush()

/** The headers that every page load of the sign-in screens sends. */
fun requestHeaders(): Map<String, String> = mapOf("Accept-Language" to Utils.getLanguageTag("-"))

/** Hides the page elements that match the CSS selectors. */
fun EngineSession.hideElements(vararg selectors: String) {
    val query = selectors.joinToString(", ")
    (this as SystemEngineSession).webView.evaluateJavascript(
        "document.querySelectorAll('$query').forEach(function(e) { e.style.display = 'none'; });", null
    )
}
