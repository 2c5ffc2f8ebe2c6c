package app.feature.storyviewer

import app.mvp.core.BasePresenter
import app.util.ext.toLabel

/**
 * Passes the notice to showTitle both raw and in its toLabel() form.
 */
class ReelsTitleAction(val notice: String) : BasePresenter.ViewAction<StoryViewerView> {
    override fun run(view: StoryViewerView) {
        view.showTitle(notice, notice.toLabel())
    }
}
