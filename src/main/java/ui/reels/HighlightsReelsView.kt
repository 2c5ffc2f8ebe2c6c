/*
 * The view contract for reel screens, adding connection error, reels list, empty state and
 * login-required calls to ActionView.
 */
package ui.reels

import app.mvp.base.ActionView
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem

interface HighlightsReelsView : ActionView {
    fun showConnectionError()
    fun showReels(items: List<ReelMediaItem>)
    fun showEmptyState()
    fun showLoginRequired()
}
