/*
 * Maps the pager's fractional scroll position onto MotionLayout progress, running from 0 on the
 * first page to 1 on the last.
 */
package app.onboarding

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager2.widget.ViewPager2

import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.onboarding.OnboardingActivity

// Drives the onboarding motion layout from the pager scroll position.
internal class OnboardingPageChangeListener(
    private val activity: OnboardingActivity,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
        // Skipped with one page or none, which keeps the divisor below from being zero.
        if (activity.pageCount.value > 1) {
            val motionLayout = activity.findViewById<MotionLayout>(R.id.motionlayout_onboarding)
            // Example: with 3 pages, halfway between page 1 and page 2 gives 1.5 / 2 = 0.75
            // progress.
            val offset = position + positionOffset
            val pages = activity.pageCount.value - 1
            motionLayout.progress = offset / pages
        }
    }
}
