/*
 * Records screen views and any event that carries at least one parameter, and ignores plain events
 * with no parameters.
 */
package app.analytics.provider

import android.app.Application
import app.analytics.event.AnalyticsEvent
import app.analytics.event.ScreenViewEvent

class AppCenterTracker(context: Application, crashesEnabled: Boolean) :
    TrackerBase<AnalyticsEvent>(context, crashesEnabled) {
    override fun shouldTrack(event: AnalyticsEvent) =
        event is ScreenViewEvent || event.params.isNotEmpty()
}
