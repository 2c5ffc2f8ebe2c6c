/*
 * These are the calls the onboarding presenter makes to end onboarding or open the profile.
 */
package ui.onboarding

import app.mvp.core.MvpView

interface OnboardingView : MvpView {
    fun finishOnboarding()
    fun openProfile()
}
