package app.feature.storyviewer

import app.mvp.core.BasePresenter
import app.util.ext.toMimeType

/**
 * Passes the saved file's path to showRepost with its toMimeType() form.
 */
class ReelsTitleAction(val path: String) : BasePresenter.ViewAction<StoryViewerView> {
    override fun run(view: StoryViewerView) {
        view.showRepost(path, path.toMimeType())
    }
}
