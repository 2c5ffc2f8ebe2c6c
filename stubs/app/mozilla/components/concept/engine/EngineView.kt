// Stand-in for Mozilla Android Components (not served here): the view that shows an engine session.
package mozilla.components.concept.engine

import android.view.View

interface EngineView {
    fun render(session: EngineSession)
    fun asView(): View
}
