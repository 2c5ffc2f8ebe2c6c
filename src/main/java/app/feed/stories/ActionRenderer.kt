/*
 * Turns an Action into view calls. A challenge shows its url and its message. Login-required shows
 * an empty url and hides loading. A connection error shows the empty state, and a plain error
 * shows its message. Any other Action leaves the view unchanged.
 */
package app.feed.stories

import app.mvp.core.BasePresenter
import app.model.action.Action

class ActionRenderer(private val state: Action) : BasePresenter.ViewAction<StoriesView> {
    override fun run(view: StoriesView) {
        when (state) {
            is Action.ChallengeAction -> {
                view.showUrl(state.url)
                view.showMessage(state.message)
            }
            is Action.LoginRequiredAction -> {
                view.showUrl("")
                view.hideLoading()
            }
            is Action.ConnectionErrorAction -> view.showEmptyState()
            is Action.ErrorAction -> view.showMessage(state.message)
            else -> {}
        }
    }
}
