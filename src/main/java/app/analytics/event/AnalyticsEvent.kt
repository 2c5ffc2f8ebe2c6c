package app.analytics.event

import t.e.a

/**
 * The default duration of 63 has bit 0x10 set (63 and 16 = 16), so default events pass.
 */
open class AnalyticsEvent(
    val screenName: String = "",
    // Bit flags; trackers check their own bit before handling the event
    val duration: Long = 63L,
    val params: a<String, String> = a()
) {
    /**
     * Leaves screenName empty.
     */
    constructor(params: a<String, String>, duration: Long) : this("", duration, params)
}
