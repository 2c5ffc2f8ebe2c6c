/*
 * Starts a reload of the reels tray through the activity's presenter on each pull-to-refresh.
 */
package app.ui.list

import io.syteno.storysaverforinsta.ui.reel.MainActivity
import io.syteno.storysaverforinsta.ui.widget.refresh.PullRefreshLayout

class ReelRefreshListener(private val activity: MainActivity) : PullRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.presenter.loadReelsTray()
    }
}
