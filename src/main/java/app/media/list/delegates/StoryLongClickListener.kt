/*
 * Handles a long press on a story exactly like a tap, passing its index and id to the delegate's
 * onClick. It returns true so the press is consumed and no normal click follows.
 */
package app.media.list.delegates

import android.view.View
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem

class StoryLongClickListener(
    val delegate: StoryItemDelegate,
    val items: List<Any>,
    val item: Any
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        delegate.onClick(items.indexOf(item), (item as ReelMediaItem).id)
        return true
    }

}
