/*
 * A screen-view event; trackers report it under its screen name.
 */
package app.analytics.event

class ScreenViewEvent(screenName: String, duration: Long) : AnalyticsEvent(screenName, duration)
