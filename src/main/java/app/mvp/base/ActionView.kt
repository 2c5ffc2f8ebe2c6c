package app.mvp.base

import app.mvp.core.MvpView

/**
 * Basic view actions and operations
 */
interface ActionView : MvpView {

    /**
     * Show a generic message to user
     * @param message The message to be shown
     */
    fun showMessage(message: String)

    /**
     * Set loading status to the view
     * @param isLoading
     */
    fun setLoading(isLoading: Boolean)

    /**
     * Open the given URL
     * @param url The URL to be opened
     */
    fun showUrl(url: String)

}
