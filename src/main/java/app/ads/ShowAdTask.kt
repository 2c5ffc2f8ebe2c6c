/*
 * Shows a loaded interstitial when run; the weak reference lets the activity be collected while
 * the task waits, and in that case nothing is shown.
 */
package app.ads

import android.app.Activity
import com.appodeal.ads.Appodeal
import java.lang.ref.WeakReference

class ShowAdTask(activity: Activity) : Runnable {
    private val activityRef = WeakReference(activity)
    override fun run() {
        val activity = activityRef.get()
        if (activity != null && Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(activity, Appodeal.INTERSTITIAL)
        }
    }
}
