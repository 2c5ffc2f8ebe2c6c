/*
 * Turns one error Action from ErrorHandler into view calls; ReelMediaResultAction queues it
 * through the presenter's sendToView.
 */
package app.feature.storyviewer

import app.mvp.core.BasePresenter
import app.model.action.Action

internal class ActionDispatcher<V : StoryViewerView>(private val action: Action) : BasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // The when covers all four Action subclasses. ChallengeAction shows its message and then
        // opens its URL. LoginRequiredAction passes an empty string to showMessage before opening
        // login.
        when (action) {
            is Action.ChallengeAction -> {
                view.showMessage(action.message)
                view.showUrl(action.url)
            }
            is Action.LoginRequiredAction -> {
                view.showMessage("")
                view.openLogin()
            }
            is Action.ConnectionErrorAction -> view.showConnectionError()
            is Action.ErrorAction -> view.showMessage(action.message)
        }
    }

}
