/*
 * Passes each Action from errorHandler to the view, wrapped in an ActionRenderer.
 */
package app.feed.stories

import app.model.action.Action

class ActionForwardLambda(private val presenter: StoriesPresenter) : (Action) -> Unit {

    override fun invoke(st: Action) {
        presenter.sendToView(ActionRenderer(st))
    }
}
