package app.highlights

import app.media.list.delegates.StoryItemDelegate

import u.e.a.d

internal class HighlightsDelegateAdapter(
    media: () -> List<Any>,
    onStoryClick: (Int, String) -> Unit,
) : d<List<Any>>() {

    init {
        b = media()
        val delegatesManager = a_4
        val delegate = StoryItemDelegate(onStoryClick)
        // registers the delegate under the first view type that is still free
        var viewType = delegatesManager.a_4.b()
        while (delegatesManager.a_4.a(viewType) != null) {
            viewType++
            if (viewType == 2147483646) {
                throw IllegalArgumentException("Oops, we are very close to Integer.MAX_VALUE. It seems that there are no more free and unused view type integers left to add another AdapterDelegate.")
            }
        }
        delegatesManager.a(viewType, false, delegate)
    }
}
