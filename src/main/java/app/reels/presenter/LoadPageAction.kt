/*
 * Forwards a page position and item id to the view's loadPage when run.
 */
package app.reels.presenter

import app.mvp.core.BasePresenter

class LoadPageAction(val position: Int, val itemId: String) : BasePresenter.ViewAction<ReelsView> {
    override fun run(view: ReelsView) {
        view.loadPage(position, itemId)
    }
}
