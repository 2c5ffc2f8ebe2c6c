package app.reels.presenter

import app.mvp.core.BasePresenter
import app.util.ext.toMimeType

/**
 * repostItem results go to showRepost with the saved file's path and its MIME type.
 */
class ReelsNoticeAction(val path: String) : BasePresenter.ViewAction<ReelsView> {
    override fun run(view: ReelsView) {
        view.showRepost(path, path.toMimeType())
    }
}
