/*
 * Routes a click on whichever view it is attached to into the activity's back handling.
 */
package app.media.list

import android.view.View
import io.syteno.storysaverforinsta.ui.media.MediaActivity

class BackClickListener(val activity: MediaActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onBackPressed()
    }

}
