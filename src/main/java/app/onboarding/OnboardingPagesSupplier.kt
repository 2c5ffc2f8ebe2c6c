/*
 * Fits the page-supplier function type the onboarding adapter takes, returning the presenter's
 * current page array on each call.
 */
package app.onboarding

import io.syteno.storysaverforinsta.entity.OnboardingPage
import io.syteno.storysaverforinsta.ui.onboarding.OnboardingActivity

// Supplies the presenter's onboarding pages.
internal class OnboardingPagesSupplier(
    private val owner: OnboardingActivity,
) : () -> Array<OnboardingPage> {

    override fun invoke(): Array<OnboardingPage> =
        owner.presenter.let { presenter ->
            presenter.pages
        }
}
