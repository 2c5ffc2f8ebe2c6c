/*
 * Turns an Action into view calls when run, with one branch for each of the four handled subtypes.
 * A challenge shows its message before its URL, a connection error calls showError, and
 * ErrorAction only shows its message.
 */
package app.reels.presenter

import app.model.action.Action
import app.model.action.Action.ChallengeAction
import app.model.action.Action.ConnectionErrorAction
import app.model.action.Action.ErrorAction
import app.model.action.Action.LoginRequiredAction
import app.mvp.core.BasePresenter

class ReelsCommandAction(val action: Action) : BasePresenter.ViewAction<ReelsView> {
    override fun run(view: ReelsView) {
        when (action) {
            is ChallengeAction -> {
                view.showMessage(action.message)
                view.showUrl(action.url)
            }
            is LoginRequiredAction -> {
                // Login required clears the message and then asks the user to sign in again.
                view.showMessage("")
                view.showLoginRequired()
            }
            is ConnectionErrorAction -> view.showError()
            is ErrorAction -> view.showMessage(action.message)
        }
    }
}
