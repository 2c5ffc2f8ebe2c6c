// Stand-in for Mozilla Android Components (not served here): lets the app answer a failed load.
package mozilla.components.concept.engine.request

import mozilla.components.browser.errorpages.ErrorType
import mozilla.components.concept.engine.EngineSession

interface RequestInterceptor {
    /** An answer to a failed load: the url to load instead. */
    class ErrorResponse(val uri: String)

    /** Returns the page to load instead of [uri], or null when the interceptor showed its own. */
    fun onErrorRequest(session: EngineSession, errorType: ErrorType, uri: String?): ErrorResponse?
}
