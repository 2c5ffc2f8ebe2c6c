/*
 * Draws one Resource update for a plain list of reel media. Loading turns on the loading state.
 * Success converts the response items and shows them, or shows the empty state when the list is
 * empty. Failure turns loading off and passes the error to the presenter.
 */
package ui.reels

import app.mapper.toReelMediaItemList
import app.net.Resource
import io.syteno.storysaverforinsta.entity.ReelMediaResponse
import app.mvp.core.BasePresenter
import app.mvp.core.MvpView

class ReelsRenderer<V : MvpView>(private val callback: ReelsCallback<*>,
                           private val resource: Resource<*>) : BasePresenter.ViewAction<V> {

    override fun run(view: V) {
        val v = view as HighlightsReelsView
        if (resource is Resource.Loading) {
            v.setLoading(true)
        } else if (resource is Resource.Success<*>) {
            v.setLoading(false)
            val response = resource.response as ReelMediaResponse
            val items = response.items

            // Null items, or a null result from the conversion, leave the view with only loading
            // cleared.
            if (items != null) {
                val reelItems = items.toReelMediaItemList()

                if (reelItems != null) {
                    if (reelItems.isEmpty()) {
                        v.showEmptyState()
                    } else {
                        v.showReels(reelItems)
                    }
                }
            }
        } else if (resource is Resource.Failure) {
            v.setLoading(false)
            HighlightsPresenter.handleError(callback.presenter, resource.error)
        }
    }

}
