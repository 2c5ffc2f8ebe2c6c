// Stand-in for Mozilla Android Components (not served here): keeps the tabs and links each one to
// its engine session, forwarding the engine's events to the tab's observers.
package mozilla.components.browser.session

import mozilla.components.browser.engine.system.SystemEngine
import mozilla.components.concept.engine.EngineSession

/**
 * Holds only what the app's screens use: the tabs and one engine-session link per tab, whose
 * observer copies progress, url and navigation state into the tab before notifying it.
 * onTrimMemory closes the engine sessions of tabs that are not selected but leaves them linked.
 */
class SessionManager(val engine: SystemEngine) {
    private val sessions = mutableListOf<Session>()
    private val links = mutableMapOf<Session, Pair<EngineSession, EngineSession.Observer>>()
    var selectedSession: Session? = null
        private set

    fun add(session: Session, selected: Boolean = false, engineSession: EngineSession? = null) {
        sessions.add(session)
        if (selected || selectedSession == null) selectedSession = session
        if (engineSession != null) link(session, engineSession)
    }

    fun getEngineSession(session: Session): EngineSession? = links[session]?.first

    fun link(session: Session, engineSession: EngineSession, restored: Boolean = false, skipLoading: Boolean = false) {
        unlink(session)
        val observer = object : EngineSession.Observer {
            override fun onProgress(progress: Int) {
                session.progress = progress
                session.notifyObservers { onProgress(session, progress) }
            }

            override fun onLoadRequest(url: String, triggeredByRedirect: Boolean, triggeredByWebContent: Boolean) {
                session.url = url
                session.notifyObservers { onLoadRequest(session, url, triggeredByRedirect, triggeredByWebContent) }
            }

            override fun onNavigationStateChange(canGoBack: Boolean, canGoForward: Boolean) {
                session.canGoBack = canGoBack
                session.canGoForward = canGoForward
                session.notifyObservers { onNavigationStateChanged(session, canGoBack, canGoForward) }
            }
        }
        engineSession.observers.register(observer)
        links[session] = engineSession to observer
        if (!restored && !skipLoading && session.url.isNotEmpty()) engineSession.loadUrl(session.url)
    }

    private fun unlink(session: Session) {
        links.remove(session)?.let { (engineSession, observer) -> engineSession.observers.unregister(observer) }
    }

    fun removeAll() {
        sessions.toList().forEach { unlink(it) }
        sessions.clear()
        selectedSession = null
    }

    /** Frees what the engine sessions of the tabs that are not shown hold. */
    fun onTrimMemory(level: Int) {
        links.filterKeys { it != selectedSession }.values.forEach { it.first.close() }
    }
}
