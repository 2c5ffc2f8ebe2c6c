/*
 * Makes the view run showDataRefresh; as an object it holds no state and can be reused.
 */
package app.feed.stories

import app.mvp.core.BasePresenter

object RefreshViewAction : BasePresenter.ViewAction<StoriesView> {
    override fun run(view: StoriesView) {
        view.showDataRefresh()
    }
}
