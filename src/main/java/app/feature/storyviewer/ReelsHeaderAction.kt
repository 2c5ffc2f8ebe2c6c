package app.feature.storyviewer

import app.mvp.core.BasePresenter
import app.util.ext.toLabel

/**
 * Passes the step to showHeader both raw and in its toLabel() form.
 */
class ReelsHeaderAction(val step: String) : BasePresenter.ViewAction<StoryViewerView> {
    override fun run(view: StoryViewerView) {
        view.showHeader(step, step.toLabel())
    }
}
