/*
 * Turns a click on whatever view it is attached to into the activity's back-press handling.
 */
package app.highlights

import android.view.View

import io.syteno.storysaverforinsta.ui.media.highlights.HighlightsActivity

internal class HighlightsBackClickListener(
    private val activity: HighlightsActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
