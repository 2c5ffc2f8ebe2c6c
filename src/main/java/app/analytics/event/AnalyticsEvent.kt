package app.analytics.event

import androidx.collection.ArrayMap

/**
 * The default duration of 63 has bit 0x10 set (63 and 16 = 16), so default events pass.
 */
open class AnalyticsEvent(
    val screenName: String = "",
    // Bit flags; trackers check their own bit before handling the event
    val duration: Long = 63L,
    val params: ArrayMap<String, String> = ArrayMap()
) {
    /**
     * Leaves screenName empty.
     */
    constructor(params: Map<String, String>, duration: Long = 63L) : this("", duration, ArrayMap<String, String>().apply { putAll(params) })
}
