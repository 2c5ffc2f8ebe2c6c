/*
 * Forwards a tapped highlight's id and title to the activity's presenter through reportItem.
 */
package app.media.list

import io.syteno.storysaverforinsta.ui.media.MediaActivity

class HighlightsClickHandler(val activity: MediaActivity) : (String, String) -> Unit {

    override fun invoke(itemId: String, title: String) {
        activity.presenter.reportItem(itemId, title)
    }

}
