/*
 * Builds the media list adapter from the supplied items, with highlights groups and stories each
 * handled by their own delegate and click callback.
 */
package app.media.list

import app.media.list.delegates.HighlightsGroupDelegate
import app.media.list.delegates.StoryItemDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class MediaListAdapter(
    media: () -> List<Any>,
    onStoryClick: (Int, String) -> Unit,
    onHighlightsClick: (String, String) -> Unit
) : ListDelegationAdapter<List<Any>>() {

    init {
        // The items function is called only once here, so if the source later replaces its list,
        // this adapter keeps the old one.
        this.items = media()
        // View type 1: highlights groups, view type 2: stories.
        delegatesManager.addDelegate(1, false, HighlightsGroupDelegate(onHighlightsClick))
        delegatesManager.addDelegate(2, false, StoryItemDelegate(onStoryClick))
    }

}
