package app.feature.storyviewer

import app.mvp.core.BasePresenter
import app.util.ext.toMimeType

/**
 * Passes the saved file's path to showShare with its toMimeType() form.
 */
class ReelsHeaderAction(val path: String) : BasePresenter.ViewAction<StoryViewerView> {
    override fun run(view: StoryViewerView) {
        view.showShare(path, path.toMimeType())
    }
}
