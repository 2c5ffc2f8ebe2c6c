/*
 * Gives empty defaults for three DrawerListener callbacks, so subclasses must implement only
 * onDrawerOpened.
 */
package app.ui.common

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

abstract class DrawerListenerAdapter : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(view: View, v: Float) {}
    override fun onDrawerClosed(view: View) { }
    override fun onDrawerStateChanged(i: Int) {}
}
