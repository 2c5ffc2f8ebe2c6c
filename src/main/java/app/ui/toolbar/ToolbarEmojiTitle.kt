package app.ui.toolbar

import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.EmojiCompat
import java.lang.ref.WeakReference

class ToolbarEmojiTitle(toolbar: Toolbar, private val emojiText: String) : EmojiCompat.InitCallback() {

    /**
     * Weak reference so this object does not keep the toolbar alive; onInitialized does nothing once it is
     * gone.
     */
    private val toolbarRef = WeakReference(toolbar)

    override fun onInitialized() {
        toolbarRef.get()?.let { toolbar ->
            toolbar.title = EmojiCompat.get().process(emojiText)
        }
    }

    /** Without the emoji font the title is shown as it is. */
    override fun onFailed(throwable: Throwable?) {
        toolbarRef.get()?.title = emojiText
    }

}
