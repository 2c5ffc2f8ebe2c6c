package app.feed.stories

import app.model.action.Action

class ActionRenderer(private val state: Action) : u.e.b.c.b.a<StoriesView> {
    override fun a(view: StoriesView) {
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
            is Action.ErrorAction -> view.showUrl(state.message)
            else -> {}
        }
    }
}
