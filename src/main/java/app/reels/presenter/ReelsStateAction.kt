/*
 * Applies one load result to the view. Loading sets the loading state, success appends the reel's
 * media items to the presenter's list and refreshes, and failure goes to the error handler, whose
 * Actions come back through ReelsCommandHandler.
 */
package app.reels.presenter

import app.mvp.core.BasePresenter
import app.net.Resource
import app.mapper.toReelMediaItems
import io.syteno.storysaverforinsta.entity.HighlightsReels2Response

class ReelsStateAction(
    val subscriber: ReelsResultSubscriber,
    val resource: Resource<*>
) : BasePresenter.ViewAction<ReelsView> {
    override fun run(view: ReelsView) {
        when (val result = resource) {
            is Resource.Loading -> view.setLoading(true)
            is Resource.Success<*> -> {
                view.setLoading(false)
                // The cast throws if a success carries any other response type.
                val response = result.response as HighlightsReels2Response
                response.reels?.let { features ->
                    features[subscriber.reelId]?.let { tray ->
                        tray.toReelMediaItems().let { items ->
                            if (items != null) {
                                // Items are appended, so repeated successes add to earlier ones; a
                                // missing reel id or a null mapping changes nothing.
                                subscriber.presenter.items.addAll(items)
                                view.refreshItems()
                            }
                        }

                    }
                }
            }
            is Resource.Failure -> {
                view.setLoading(false)
                subscriber.presenter.let { presenter ->
                    presenter.errorHandler.handleError(result.error, ReelsCommandHandler(presenter))
                }
            }
        }
    }
}
