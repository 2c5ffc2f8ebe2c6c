/*
 * Builds a list adapter that reads its items once, at construction, from the supplied function and
 * renders them with one story delegate that reports clicks through the given callback.
 */
package app.highlights

import app.media.list.delegates.StoryItemDelegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class HighlightsDelegateAdapter(
    media: () -> List<Any>,
    onStoryClick: (Int, String) -> Unit,
) : ListDelegationAdapter<List<Any>>() {

    init {
        items = media()
        val delegate = StoryItemDelegate(onStoryClick)
        // registers the delegate under the first view type that is still free
        var viewType = 0
        // Scans view types upward from 0 until one has no delegate; with an empty manager the loop
        // body never runs, so the delegate gets type 0.
        while (delegatesManager.getDelegateForViewType(viewType) != null) {
            viewType++
            if (viewType == AdapterDelegatesManager.FALLBACK_DELEGATE_VIEW_TYPE) {
                throw IllegalArgumentException("Oops, we are very close to Integer.MAX_VALUE. It seems that there are no more free and unused view type integers left to add another AdapterDelegate.")
            }
        }
        delegatesManager.addDelegate(viewType, false, delegate)
    }
}
