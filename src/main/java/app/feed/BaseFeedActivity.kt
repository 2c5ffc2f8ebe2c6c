/*
 * Base activity that lazily builds a WebView-backed engine, its first session, a SessionManager
 * and an observer registry, with the user agent derived from the subclass's isPrivate and the
 * app's device. Back presses step through the selected session's page history before falling back
 * to the default behaviour. onDestroy closes the engine session, destroys its WebView and drops
 * every session.
 */
package app.feed

import androidx.appcompat.app.AppCompatActivity
import app.network.interceptor.ErrorPageProvider
import app.util.Utils
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.entity.Device
import mozilla.components.browser.engine.system.SystemEngine
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.session.Session
import mozilla.components.browser.session.SessionManager
import mozilla.components.browser.session.SystemEngineSessionState
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.concept.engine.EngineSession
import mozilla.components.support.base.observer.ObserverRegistry

abstract class BaseFeedActivity : AppCompatActivity() {
    val runtime: SystemEngine by lazy {
        // Lazy, so isPrivate and device are read after construction, on first use.
        val userAgent = Utils.getUserAgent(isPrivate(), device)
        // Positional arguments follow the DefaultSettings parameter order; the error page provider
        // and the user agent are the only computed values.
        val settings = DefaultSettings(
            true, true, false, false, false, false, null, ErrorPageProvider(applicationContext), null, userAgent,
            true, false, true, null, false, false, false, false, false, false, false
        )
        SystemEngine(applicationContext, settings)
    }
    val engine: EngineSession by lazy {
        runtime.createSession(false, null)
    }

    val sessionUseCases: SessionManager by lazy {
        SessionManager(runtime)
    }
    val observers: ObserverRegistry<Session.Observer> by lazy {
        ObserverRegistry()
    }

    abstract fun isPrivate(): Boolean
    val device: Device = App.getInstance().device

    override fun onBackPressed() {
        val sessionManager = sessionUseCases
        // The press is handled here only when the selected session can go back; with no selection
        // or no history, the default back behaviour runs.
        val handled = if (sessionManager.selectedSession?.canGoBack == true) {
            val session = sessionManager.selectedSession!!
            val manager = sessionManager
            var engineSession: EngineSession? = manager.getEngineSession(session)
            if (engineSession == null) {
                // Create an engine session for the selected session and restore its saved state
                val created = manager.engine.createSession(session.private, session.contextId)
                val state = session.engineSessionHolder.engineSessionState
                val restored = if (state != null) {
                    val systemSession = created
                    // Any other saved-state type throws rather than being ignored.
                    if (state !is SystemEngineSessionState) {
                        throw IllegalArgumentException("Can only restore from SystemEngineSessionState")
                    }
                    // restoreState returns null when it fails, so restored is true only on
                    // success.
                    val result = systemSession.webView.restoreState(state.bundle) != null
                    // The saved state is cleared so it is not applied a second time.
                    session.engineSessionHolder.engineSessionState = null
                    result
                } else {
                    false
                }
                manager.link(session, created, restored, false)
                engineSession = created
            }
            val systemSession = engineSession as SystemEngineSession
            systemSession.webView.goBack()
            true
        } else {
            false
        }
        if (handled) return

        super.onBackPressed()
    }

    override fun onDestroy() {
        // Reading engine here creates it if it was never used, and it is closed before its WebView
        // is destroyed.
        val engineSession = engine as SystemEngineSession
        engineSession.close()
        engineSession.webView.destroy()
        val sessionManager = sessionUseCases
        sessionManager.removeAll()
        super.onDestroy()
    }

    override fun onTrimMemory(level: Int) {
        sessionUseCases.onTrimMemory(level)
    }
}
