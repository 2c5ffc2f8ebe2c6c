package app.reels.presenter

import app.mvp.core.BasePresenter
import app.util.ext.toLabel

/**
 * shareItem results go to showHeader with the status and its label.
 */
class ReelsStatusAction(val status: String) : BasePresenter.ViewAction<ReelsView> {
    override fun run(view: ReelsView) {
        view.showHeader(status, status.toLabel())
    }
}
