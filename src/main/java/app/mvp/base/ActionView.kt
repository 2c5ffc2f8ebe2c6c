package app.mvp.base

import u.e.b.c.d

/**
 * Basic view actions and operations
 */
interface ActionView : d {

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
