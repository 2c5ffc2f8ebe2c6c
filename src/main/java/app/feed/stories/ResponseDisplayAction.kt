/*
 * Wraps a string pushed into a download's result subject so it reaches showDownloadedUpdate.
 */
package app.feed.stories

import app.mvp.core.BasePresenter

class ResponseDisplayAction(private val response: String) : BasePresenter.ViewAction<StoriesView> {
    override fun run(view: StoriesView) {
        view.showDownloadedUpdate(response)
    }
}
