package app.reels.presenter

import app.mvp.core.BasePresenter
import app.util.ext.toMimeType

/**
 * shareItem results go to showShare with the saved file's path and its MIME type.
 */
class ReelsStatusAction(val path: String) : BasePresenter.ViewAction<ReelsView> {
    override fun run(view: ReelsView) {
        view.showShare(path, path.toMimeType())
    }
}
