/*
 * Forwards each event or error to every tracker in the listeners list, in list order, through the
 * one shared instance held by the companion.
 */
package app.analytics

import app.analytics.event.AnalyticsEvent
import app.analytics.provider.TrackerBase

class AnalyticsTracker {
    val listeners = ArrayList<TrackerBase<AnalyticsEvent>>()

    fun dispatch(event: AnalyticsEvent) {
        listeners.forEach { it.trackEvent(event) }
    }

    fun dispatchError(error: Throwable, event: AnalyticsEvent) {
        listeners.forEach { it.trackError(error, event) }
    }

    companion object {
        val instance = AnalyticsTracker()
    }
}
