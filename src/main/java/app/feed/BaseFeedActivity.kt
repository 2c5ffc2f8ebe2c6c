package app.feed

import androidx.appcompat.app.AppCompatActivity
import app.network.interceptor.ErrorPageProvider
import app.util.buildUserAgent
import app.util.dispatchAction
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.entity.Device
import app.web.settings.k_2
import m.a.a.c.w_2
import m.a.a.c.x_2
import m.a.b.a.d
import m.a.b.a.f
import mozilla.components.support.base.observer.ObserverRegistry

abstract class BaseFeedActivity : AppCompatActivity() {
    /**
     * Built on first access; the abstract isPrivate must already return its final value by then.
     */
    val runtime: m.a.a.a.a.d by lazy {
        val userAgent = buildUserAgent(isPrivate, device)
        val settings = d(
            true, true, false, false, false, false, null, ErrorPageProvider(applicationContext), null, userAgent,
            true, false, true, null, false, false, false, false, false, false, false
        )
        m.a.a.a.a.d(applicationContext, settings)
    }
    val engine: f by lazy {
        runtime.a(false, null)
    }

    val sessionUseCases: x_2 by lazy {
        x_2(runtime, m.a.a.d.d.b())
    }
    val observers: ObserverRegistry<w_2.b> by lazy {
        ObserverRegistry()
    }

    abstract val isPrivate: Boolean
    val device: Device = App.getInstance().device

    override fun onBackPressed() {
        val sessionManager = sessionUseCases
        // Back is consumed here only when this check is true; otherwise the default handling runs.
        val handled = if (sessionManager.b()?.b() == true) {
            val session = sessionManager.b()!!
            val manager = sessionManager.d
            var engineSession: f? = manager.a(session)
            if (engineSession == null) {
                // Create an engine session for the selected session and restore its saved state
                val created = (manager.c as m.a.a.a.a.d).a(session.e(), session.A)
                // Saved state is cleared after one restore attempt, so it is never applied twice.
                val state = session.a_4.c
                val restored = if (state != null) {
                    val systemSession = created as m.a.a.a.a.e
                    // Any other state type throws instead of being ignored.
                    if (state !is k_2) {
                        throw IllegalArgumentException("Can only restore from SystemEngineSessionState")
                    }
                    // Counts as restored when restoreState returns a non-null result.
                    val result = systemSession.i.restoreState(state.a) != null
                    session.a_4.c = null
                    result
                } else {
                    false
                }
                manager.a(session, created, restored, false)
                engineSession = created
            }
            val systemSession = engineSession as m.a.a.a.a.e
            systemSession.i.goBack()
            // Checked after goBack, so it reflects the page just reached.
            if (systemSession.i.canGoBack()) {
                systemSession.a(m.a.a.a.a.g.a)
            }
            true
        } else {
            false
        }
        if (handled) return

        super.onBackPressed()
    }

    override fun onDestroy() {
        // Reading engine here creates it if nothing used it earlier.
        val engineSession = engine as m.a.a.a.a.e
        engineSession.a_4.a()
        engineSession.i.destroy()
        val sessionManager = sessionUseCases
        sessionManager.d.e()
        val store = sessionManager.b
        if (store != null) {
            dispatchAction(store, m.a.a.d.a.h.e.a)
        }
        // The store is read again after the first dispatch; each action is sent only when it is
        // non-null.
        val storeAfter = sessionManager.b
        if (storeAfter != null) {
            dispatchAction(storeAfter, m.a.a.d.a.c_2.b.a)
        }
        super.onDestroy()
    }

    override fun onTrimMemory(level: Int) {
        sessionUseCases.a(level)
    }
}
