/*
 * Reports a screen-view analytics event named "Drawer" each time the navigation drawer finishes
 * opening.
 */
package app.ui.list

import android.view.View
import app.analytics.AnalyticsTracker
import app.analytics.event.ScreenViewEvent
import app.ui.common.DrawerListenerAdapter

class DrawerClickListener : DrawerListenerAdapter() {

    override fun onDrawerOpened(v: View) {
        AnalyticsTracker.instance.dispatch(ScreenViewEvent("Drawer", 63L))
    }
}
