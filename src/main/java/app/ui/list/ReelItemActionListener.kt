/*
 * Forwards a plain tap on a row to the activity's onAccountClicked with its position; long presses
 * do nothing.
 */
package app.ui.list

import android.view.View
import app.ui.common.RecyclerTouchListener
import io.syteno.storysaverforinsta.ui.reel.MainActivity

class ReelItemActionListener(internal val activity: MainActivity) : RecyclerTouchListener.ClickListener {
    override fun onItemClick(view: View, position: Int) {
        activity.onAccountClicked(position)
    }

    override fun onItemLongClick(view: View, position: Int) {

    }
}
