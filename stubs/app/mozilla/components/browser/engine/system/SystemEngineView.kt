// Stand-in for Mozilla Android Components (not served here): shows the WebView of a session.
package mozilla.components.browser.engine.system

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineView

/**
 * Renders a session by moving its WebView out of any earlier parent into this frame, sized to fill
 * it.
 */
class SystemEngineView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), EngineView {

    override fun render(session: EngineSession) {
        val webView = (session as SystemEngineSession).webView
        (webView.parent as? ViewGroup)?.removeView(webView)
        removeAllViews()
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun asView(): View = this
}
