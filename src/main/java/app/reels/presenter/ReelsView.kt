package app.reels.presenter

import android.content.Context
import app.mvp.base.ActionView

interface ReelsView : ActionView {

    val context: Context

    fun loadPage(position: Int, itemId: String)
    fun showError()
    fun refreshItems()
    fun showLoginRequired()

    /**
     * Callers pass the saved file's path, with its toMimeType() result as type.
     */
    fun showRepost(path: String, type: String)
    fun showSaved(path: String, type: String)
    fun showShare(path: String, type: String)
}
