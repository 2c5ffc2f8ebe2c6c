/*
 * Reports events and errors to App Center Analytics and Crashes. Every call must first pass the
 * flag bit in the event's duration field and then the subclass's shouldTrack test before any
 * params are read.
 */
package app.analytics.provider

import android.app.Application
import app.analytics.event.AnalyticsEvent
import app.analytics.event.ScreenViewEvent
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.analytics.EventProperties
import com.microsoft.appcenter.crashes.Crashes

abstract class TrackerBase<in T>(context: Application, crashesEnabled: Boolean) {


    abstract fun shouldTrack(event: AnalyticsEvent): Boolean

    // An event is handled only when bit 0x10 is set in its flags
    fun hasTrackingFlag(l: Long) =
        l.and(0x10L) == 16L


    fun trackError(error: Throwable, event: AnalyticsEvent) {
        // With flags 63, 63 and 0x10 gives 16 and the error is sent; with flags 47 it gives 0 and
        // nothing is sent. LABEL, ACTION or CATEGORY keys that are missing are sent as null.
        if (hasTrackingFlag(event.duration)
            && shouldTrack(event)
        ) {
            Crashes.trackError(error,
                mapOf("LABEL" to event.params.getOrDefault("LABEL", null),
                    "ACTION" to event.params.getOrDefault("ACTION", null),
                    "CATEGORY" to event.params.getOrDefault("CATEGORY", null)
                ), null
            )
        }
    }

    /**
     * Screen views use screenName as the event name and carry no properties; other events use
     * their LABEL param as the name and carry ACTION and CATEGORY as properties.
     */
    fun trackEvent(event: AnalyticsEvent) {
        if (hasTrackingFlag(event.duration)
            && shouldTrack(event)
        ) {
            when (event) {
                is ScreenViewEvent ->
                    Analytics.trackEvent(event.screenName, null as EventProperties?, 1)

                else -> {
                    val map = mapOf(
                        "ACTION" to event.params.getOrDefault("ACTION", null),
                        "CATEGORY" to event.params.getOrDefault("CATEGORY", null)
                    )
                    Analytics.trackEvent(event.params.getOrDefault("LABEL", null),
                        EventProperties().apply {
                            map.entries.forEach { set(it.key, it.value) }
                        }, 1
                    )

                }
            }
        }
    }

    /**
     * Runs on every construction and starts App Center with Analytics and Crashes; the log level
     * is set only when crashesEnabled is true.
     */
    init {
        AppCenter.start(
            context, "YOUR_APP_CENTER_SECRET",
            Analytics::class.java, Crashes::class.java
        )
        if (crashesEnabled)
            AppCenter.setLogLevel(1 shl 2)
    }

}
