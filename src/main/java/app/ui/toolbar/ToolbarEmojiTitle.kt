package app.ui.toolbar

import androidx.appcompat.widget.Toolbar
import java.lang.ref.WeakReference

class ToolbarEmojiTitle(toolbar: Toolbar, private val emojiText: String) : t.l.a.a.d() {

    /**
     * Weak reference so this object does not keep the toolbar alive; b does nothing once it is
     * gone.
     */
    private val toolbarRef = WeakReference(toolbar)

    override fun b() {
        toolbarRef.get()?.let { toolbar ->
            toolbar.title = t.l.a.a.d().a(emojiText)
        }
    }

}
