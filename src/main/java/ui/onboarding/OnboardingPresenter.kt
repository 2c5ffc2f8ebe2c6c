/*
 * Handles the onboarding screen's buttons. Each handler sends an analytics event with category and
 * label "Onboarding" and its own action name. It then tells the attached view what to do. Close
 * and Start also store a preference flag so onboarding counts as shown, but opening the profile
 * does not set it. View calls go through viewRef, so they are skipped when no view is attached.
 */
package ui.onboarding

import androidx.collection.ArrayMap
import app.analytics.AnalyticsTracker
import app.analytics.event.AnalyticsEvent
import app.cache.AppPreferences
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.entity.OnboardingPage
import app.mvp.core.BasePresenter

/**
 * Preferences default to the ones held by the App singleton, and a caller can pass its own
 * instead.
 */
class OnboardingPresenter(private val preferencesHelper: AppPreferences = App.getInstance()
        .preferences) : BasePresenter<OnboardingView>() {

    /**
     * This is recomputed on each read, and values() returns a fresh array every time.
     */
    val pages: Array<OnboardingPage>
        get() = OnboardingPage.values()

    fun onProfileClicked() {
        val tracker = AnalyticsTracker.instance
        val params = ArrayMap<String, String>()
        params["CATEGORY"] = "Onboarding"
        params["ACTION"] = "Open Profile"
        params["LABEL"] = "Onboarding"
        tracker.dispatch(AnalyticsEvent(params, 63L))
        viewRef?.get()?.openProfile()
    }

    fun onCloseClicked() {
        val tracker = AnalyticsTracker.instance
        val params = ArrayMap<String, String>()
        params["CATEGORY"] = "Onboarding"
        params["ACTION"] = "Close"
        params["LABEL"] = "Onboarding"
        tracker.dispatch(AnalyticsEvent(params, 63L))
        // The flag is saved before the view is told to finish, so onboarding stays marked as shown
        // even if the screen closes at once.
        preferencesHelper.editor.putBoolean("io.syteno.storysaverforinsta.PREF_ONBOARDING_SHOWN", true).commit()
        viewRef?.get()?.finishOnboarding()
    }

    fun onStartClicked() {
        val tracker = AnalyticsTracker.instance
        val params = ArrayMap<String, String>()
        params["CATEGORY"] = "Onboarding"
        params["ACTION"] = "Start"
        params["LABEL"] = "Onboarding"
        tracker.dispatch(AnalyticsEvent(params, 63L))
        preferencesHelper.editor.putBoolean("io.syteno.storysaverforinsta.PREF_ONBOARDING_SHOWN", true).commit()
        viewRef?.get()?.finishOnboarding()
    }
}
