/*
 * Hosts the onboarding pager: a ViewPager2 filled from OnboardingPagesSupplier, with a page
 * indicator and a page-change callback bound to this activity. Four buttons share one click
 * listener class, and its index picks the action. Index 0 moves the pager forward here, while 1 to
 * 3 go to the presenter, which answers through finishOnboarding and openProfile. Back presses are
 * ignored, so the presenter callbacks are the only way out.
 */
package io.syteno.storysaverforinsta.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.onboarding.OnboardingPageChangeListener
import app.onboarding.OnboardingPagesAdapter
import app.onboarding.OnboardingPagesSupplier
import ui.onboarding.OnboardingPresenter
import ui.onboarding.OnboardingView
import io.syteno.storysaverforinsta.R
import kotlinx.android.synthetic.main.activity_onboarding.*
import app.ui.base.BaseMvpActivity
import core.utils.android.ext.Utils

class OnboardingActivity : BaseMvpActivity<OnboardingView, OnboardingPresenter>(), OnboardingView {

    /**
     * This is a Lazy wrapper, not an Int, so callers read .value. The size is taken once on first
     * read, and later changes to presenter.pages are not seen.
     */
    val pageCount = lazy { presenter.pages.size }

    private val adapter by lazy { OnboardingPagesAdapter(OnboardingPagesSupplier(this)) }

    override fun createPresenter() = OnboardingPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        viewpager_onboarding.adapter = adapter
        viewpager_onboarding.registerOnPageChangeCallback(OnboardingPageChangeListener(this))
        indicator_onboarding.setViewPager2(viewpager_onboarding)
        button_onboarding_next.setOnClickListener(ButtonClickListener(0, this))
        button_onboarding_skip.setOnClickListener(ButtonClickListener(1, this))
        button_onboarding_start.setOnClickListener(ButtonClickListener(2, this))
        button_onboarding_open.setOnClickListener(ButtonClickListener(3, this))
    }

    // Back navigation is disabled while onboarding is shown.
    override fun onBackPressed() {}

    private fun nextPage() {
        // On page 1 this moves to page 2 with a smooth scroll, and ViewPager2 clamps an index past
        // the last page. If the pager is null the fallback 0 is computed, but the safe call below
        // does nothing.
        val nextItem = viewpager_onboarding?.currentItem?.plus(1) ?: 0
        viewpager_onboarding?.setCurrentItem(nextItem, true)
    }

    override fun finishOnboarding() {
        finish()
    }

    override fun openProfile() {
        startActivity(Utils.createProfileIntent(packageManager, "example_account"))
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, OnboardingActivity::class.java)
    }

    /**
     * The index must match the values given in onCreate. Any other index makes a click do nothing.
     */
    private class ButtonClickListener(
        private val index: Int,
        private val activity: OnboardingActivity
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> activity.nextPage()
                1 -> activity.presenter.onCloseClicked()
                2 -> activity.presenter.onStartClicked()
                3 -> activity.presenter.onProfileClicked()
            }
        }
    }
}
