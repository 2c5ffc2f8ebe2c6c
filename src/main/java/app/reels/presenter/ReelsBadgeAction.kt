package app.reels.presenter

import app.mvp.core.BasePresenter
import app.util.ext.toMimeType

/**
 * downloadItem results go to showSaved with the saved file's path and its MIME type.
 */
class ReelsBadgeAction(val path: String) : BasePresenter.ViewAction<ReelsView> {
    override fun run(view: ReelsView) {
        view.showSaved(path, path.toMimeType())
    }
}
