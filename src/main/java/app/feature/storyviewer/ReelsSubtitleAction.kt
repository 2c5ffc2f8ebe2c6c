package app.feature.storyviewer

import app.mvp.core.BasePresenter
import app.util.ext.toMimeType

/**
 * Passes the saved file's path to showSaved with its toMimeType() form.
 */
class ReelsSubtitleAction(val path: String) : BasePresenter.ViewAction<StoryViewerView> {
    override fun run(view: StoryViewerView) {
        view.showSaved(path, path.toMimeType())
    }
}
