// Stand-in for Mozilla Android Components (not served here): the browser engine over
// android.webkit.WebView.
package mozilla.components.browser.engine.system

import android.content.Context
import android.util.AttributeSet
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.concept.engine.EngineView

class SystemEngine(private val context: Context, val settings: DefaultSettings) {

    fun createSession(private: Boolean = false, contextId: String? = null): SystemEngineSession =
        SystemEngineSession(context, settings)

    fun createView(context: Context, attrs: AttributeSet? = null): EngineView = SystemEngineView(context, attrs)
}
