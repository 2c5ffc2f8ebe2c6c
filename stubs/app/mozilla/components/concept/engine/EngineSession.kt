// Stand-in for Mozilla Android Components (not served here): one browsing session of the engine.
package mozilla.components.concept.engine

import mozilla.components.support.base.observer.ObserverRegistry

abstract class EngineSession {
    val observers = ObserverRegistry<Observer>()

    interface Observer {
        fun onProgress(progress: Int) {}
        fun onLoadRequest(url: String, triggeredByRedirect: Boolean, triggeredByWebContent: Boolean) {}
        fun onNavigationStateChange(canGoBack: Boolean, canGoForward: Boolean) {}
    }

    abstract fun loadUrl(
        url: String,
        parent: EngineSession? = null,
        flags: Int = 0,
        additionalHeaders: Map<String, String>? = null
    )

    /** Clears the kinds of browsing data that [data] selects. */
    abstract fun clearData(data: Engine.BrowsingData)

    abstract fun close()
}
