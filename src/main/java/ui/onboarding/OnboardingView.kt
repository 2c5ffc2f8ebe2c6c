package ui.onboarding

import u.e.b.c.d

/**
 * The presenter calls these only while its view reference is present.
 */
interface OnboardingView : d {
    fun finishOnboarding()
    fun openProfile()
}
