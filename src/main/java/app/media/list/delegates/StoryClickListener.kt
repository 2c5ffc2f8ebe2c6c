/*
 * Reports a tapped story to the delegate's onClick with its index in the bound list and its
 * ReelMediaItem id. The index comes from indexOf, which gives the first equal item's index, or -1
 * if the item is absent.
 */
package app.media.list.delegates

import android.view.View
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem

class StoryClickListener(
    val delegate: StoryItemDelegate,
    val items: List<Any>,
    val item: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        delegate.onClick(items.indexOf(item), (item as ReelMediaItem).id)
    }

}
