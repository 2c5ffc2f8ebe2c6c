/*
 * Turns one error Action into calls on a HighlightsReelsView. The view is cast without a check, so
 * any other view type throws ClassCastException. Any other kind of Action falls through and
 * changes nothing.
 */
package ui.reels

import app.model.action.Action
import app.mvp.core.BasePresenter
import app.mvp.core.MvpView

class ActionRenderer<V : MvpView>(private val action: Action) : BasePresenter.ViewAction<V> {
    override fun run(view: V) {
        val v = view as HighlightsReelsView
        if (action is Action.ChallengeAction) {
            v.showMessage(action.message)
            v.showUrl(action.url)
        } else if (action is Action.LoginRequiredAction) {
            // The message is cleared first so that no earlier text stays on screen beside the
            // login prompt.
            v.showMessage("")
            v.showLoginRequired()
        } else if (action is Action.ConnectionErrorAction) {
            // Connection errors show no message, only the connection error.
            v.showConnectionError()
        } else if (action is Action.ErrorAction) {
            v.showMessage(action.message)
        }
    }
}
