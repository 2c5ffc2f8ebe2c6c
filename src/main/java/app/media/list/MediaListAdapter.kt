package app.media.list

import app.media.list.delegates.HighlightsGroupDelegate
import app.media.list.delegates.StoryItemDelegate
import u.e.a.d

class MediaListAdapter(
    media: () -> List<Any>,
    onStoryClick: (Int, String) -> Unit,
    onHighlightsClick: (String, String) -> Unit
) : d<List<Any>>() {

    init {
        // The media supplier is called only once, here at construction.
        this.b = media()
        // View type 1: highlights groups, view type 2: stories.
        a_4.a(1, false, HighlightsGroupDelegate(onHighlightsClick))
        a_4.a(2, false, StoryItemDelegate(onStoryClick))
    }

}
