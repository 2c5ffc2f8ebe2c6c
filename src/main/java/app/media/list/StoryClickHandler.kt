/*
 * Passes a story's adapter position and id to the presenter's view through updateItem, and does
 * nothing if that view reference is gone.
 */
package app.media.list

import io.syteno.storysaverforinsta.ui.media.MediaActivity

class StoryClickHandler(val activity: MediaActivity) : (Int, String) -> Unit {

    override fun invoke(storyPosition: Int, itemId: String) {
        activity.presenter.viewRef?.get()?.updateItem(storyPosition, itemId)
    }

}
