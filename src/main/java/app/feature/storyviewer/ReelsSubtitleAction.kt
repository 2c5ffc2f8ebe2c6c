package app.feature.storyviewer

import app.mvp.core.BasePresenter
import app.util.ext.toLabel

/**
 * Passes the badge to showSubtitle both raw and in its toLabel() form.
 */
class ReelsSubtitleAction(val badge: String) : BasePresenter.ViewAction<StoryViewerView> {
    override fun run(view: StoryViewerView) {
        view.showSubtitle(badge, badge.toLabel())
    }
}
