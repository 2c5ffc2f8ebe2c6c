package app.feature.storyviewer

import app.model.action.Action

internal class ActionDispatcher<V : StoryViewerView>(private val action: Action) : u.e.b.c.b.a<V> {

    override fun a(view: V) {
        when (action) {
            is Action.ChallengeAction -> {
                // The message is shown before the URL is opened.
                view.showMessage(action.message)
                view.showUrl(action.url)
            }
            is Action.LoginRequiredAction -> {
                // An empty message is shown first, then the login screen opens.
                view.showMessage("")
                view.openLogin()
            }
            is Action.ConnectionErrorAction -> view.showConnectionError()
            is Action.ErrorAction -> view.showMessage(action.message)
        }
    }

}
