// Stand-in for Mozilla Android Components (not served here): a browser tab, whose observers hear
// of the loads of its engine session.
package mozilla.components.browser.session

import android.os.Bundle
import mozilla.components.support.base.observer.ObserverRegistry
import java.util.UUID

class Session(
    initialUrl: String,
    val private: Boolean = false,
    val source: Any? = null,
    val id: String = UUID.randomUUID().toString(),
    val contextId: String? = null,
    private val observers: ObserverRegistry<Observer> = ObserverRegistry()
) {
    var url: String = initialUrl
    var progress: Int = 0
    var canGoBack: Boolean = false
    var canGoForward: Boolean = false
    val engineSessionHolder = EngineSessionHolder()

    /** The engine's saved state of this tab, restored when a new engine session is linked. */
    class EngineSessionHolder {
        var engineSessionState: Any? = null
    }

    interface Observer {
        fun onProgress(session: Session, progress: Int) {}
        fun onLoadRequest(session: Session, url: String, triggeredByRedirect: Boolean, triggeredByWebContent: Boolean) {}
        fun onNavigationStateChanged(session: Session, canGoBack: Boolean, canGoForward: Boolean) {}
    }

    fun notifyObservers(block: Observer.() -> Unit) = observers.notifyObservers(block)
}

/** The saved state of a WebView session. */
class SystemEngineSessionState(val bundle: Bundle)
