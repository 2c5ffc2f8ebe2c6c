/*
 * Draws one Resource update for a highlights reel. Loading turns on the loading state. Success
 * looks up the tray under the callback's reelKey and shows its items, or shows the empty state
 * when there are none. Failure turns loading off and passes the error to the presenter's handler.
 */
package ui.reels

import app.mapper.toReelMediaItems
import app.net.Resource
import io.syteno.storysaverforinsta.entity.HighlightsReels2Response
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem
import app.mvp.core.BasePresenter
import app.mvp.core.MvpView

class HighlightsReelsRenderer<V : MvpView>(private val target: HighlightsReelsCallback<*>,
                                     private val resource: Resource<*>) : BasePresenter.ViewAction<V> {
    override fun run(view: V) {
        val v = view as HighlightsReelsView
        if (resource is Resource.Loading) {
            v.setLoading(true)
        } else if (resource is Resource.Success<*>) {
            v.setLoading(false)
            // The success payload is cast without a check, so any other response type throws
            // ClassCastException.
            val reels = resource.response as HighlightsReels2Response
            val trays = reels.reels

            if (trays != null) {
                val items: List<ReelMediaItem>? = trays[target.reelKey]?.toReelMediaItems()

                // When the tray map, the key or the converted list is null, loading is cleared and
                // nothing else changes.
                if (items != null) {
                    if (items.isEmpty()) {
                        v.showEmptyState()
                    } else {
                        v.showReels(items)
                    }
                }
            }
        } else if (resource is Resource.Failure) {
            v.setLoading(false)
            HighlightsPresenter.handleError(target.presenter, resource.error)
        }
    }

}
