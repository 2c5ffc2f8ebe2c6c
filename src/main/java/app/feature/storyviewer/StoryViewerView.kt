package app.feature.storyviewer

import android.content.Context
import app.mvp.base.ActionView

/**
 * Extends ActionView, so implementers also provide showMessage, setLoading and showUrl.
 * ActionDispatcher and the result actions call these.
 */
interface StoryViewerView : ActionView {

    /**
     * Get the view's context
     * @return a Context
     */
    val context: Context

    fun updateItem(position: Int, item: String)

    /**
     * Show an empty state on the view
     */
    fun showEmpty()

    /**
     * Show the content on the view
     */
    fun showContent()

    /**
     * Show connection error on the view
     */
    fun showConnectionError()

    /**
     * Open the login screen
     */
    fun openLogin()

    /**
     * Shares the saved file at path; type is its MIME type.
     */
    fun showShare(path: String, type: String)

    /**
     * Notify the view that the highlights have been changed
     */
    fun notifyHighlightsChanged()

    fun showReport(itemId: String, title: String)

    fun showRepost(path: String, type: String)

    fun showSaved(path: String, type: String)
}
