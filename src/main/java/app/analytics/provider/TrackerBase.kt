package app.analytics.provider

import android.app.Application
import app.analytics.event.AnalyticsEvent
import app.analytics.event.ScreenViewEvent
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import u.i.a.b
import u.i.a.l.d.l.e

abstract class TrackerBase<in T>(context: Application, crashesEnabled: Boolean) {


    abstract fun shouldTrack(event: AnalyticsEvent): Boolean

    // An event is handled only when bit 0x10 is set in its flags
    fun hasTrackingFlag(l: Long) =
        l.and(0x10L) == 16L


    fun trackError(error: Throwable, event: AnalyticsEvent) {
        // Both checks must pass, and the bit test runs first.
        if (hasTrackingFlag(event.duration)
            && shouldTrack(event)
        ) {
            // LABEL, ACTION and CATEGORY are always sent, with null for any key missing from
            // params.
            Crashes.getInstance().a(error,
                mapOf("LABEL" to event.params.getOrDefault("LABEL", null),
                    "ACTION" to event.params.getOrDefault("ACTION", null),
                    "CATEGORY" to event.params.getOrDefault("CATEGORY", null)
                ), null
            )
        }
    }

    fun trackEvent(event: AnalyticsEvent) {
        if (hasTrackingFlag(event.duration)
            && shouldTrack(event)
        ) {
            // Screen views use screenName as the name; other events use the LABEL param instead.
            when (event) {
                is ScreenViewEvent ->
                    Analytics.getInstance().a(event.screenName, null, null, 1)

                else -> {
                    // ACTION and CATEGORY become name and value pairs, with null values when
                    // absent.
                    val map = mapOf(
                        "ACTION" to event.params.getOrDefault("ACTION", null),
                        "CATEGORY" to event.params.getOrDefault("CATEGORY", null)
                    )
                    Analytics.getInstance().a(event.params.getOrDefault("LABEL", null),
                        map.entries.toList().map {
                            e().apply {
                                a = it.key
                                b = it.value
                            }
                        }, null, 1
                    )

                }
            }
        }
    }

    init {
        // Runs on every tracker construction, before any event can be tracked.
        b.e().a(
            context, "YOUR_APP_CENTER_SECRET",
            Analytics::class.java, Crashes::class.java
        )
        if (crashesEnabled)
            // The shifted value is 4, passed only when crashesEnabled is true.
            b.e().a(1 shl 2)
    }

}
