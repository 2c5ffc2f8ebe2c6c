package app.reels.presenter

import app.mvp.core.BasePresenter
import app.util.ext.toLabel

/**
 * downloadItem results go to showSubtitle with the badge and its label.
 */
class ReelsBadgeAction(val badge: String) : BasePresenter.ViewAction<ReelsView> {
    override fun run(view: ReelsView) {
        view.showSubtitle(badge, badge.toLabel())
    }
}
