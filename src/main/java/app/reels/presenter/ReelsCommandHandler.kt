/*
 * Forwards each Action to the presenter's view wrapped in a ReelsCommandAction.
 */
package app.reels.presenter

import app.model.action.Action

class ReelsCommandHandler(val presenter: ReelsPresenter) : (Action) -> Unit {
    override fun invoke(action: Action) {
        presenter.sendToView(ReelsCommandAction(action))
    }
}
