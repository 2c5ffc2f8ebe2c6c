package app.reels.presenter

import app.mvp.core.BasePresenter
import app.util.ext.toLabel

/**
 * copyLink results go to showTitle with the notice and its label.
 */
class ReelsNoticeAction(val notice: String) : BasePresenter.ViewAction<ReelsView> {
    override fun run(view: ReelsView) {
        view.showTitle(notice, notice.toLabel())
    }
}
