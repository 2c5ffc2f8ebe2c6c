/*
 * Applies a reel-media Resource to the view. Loading turns the loading state on, and Success and
 * Failure turn it off. Success appends the mapped items to the presenter's shared list. Failure
 * goes through the presenter's ErrorHandler.
 */
package app.feature.storyviewer

import app.mvp.core.BasePresenter
import app.mapper.toReelMediaItemList
import app.net.Resource
import io.syteno.storysaverforinsta.entity.ReelMediaResponse

internal class ReelMediaResultAction<V : StoryViewerView>(
        private val parent: ReelMediaCallback<*>,
        private val result: Resource<*>
) : BasePresenter.ViewAction<V> {

    override fun run(view: V) {
        when (result) {
            is Resource.Loading -> view.setLoading(true)
            is Resource.Success<*> -> {
                view.setLoading(false)
                (result.response as ReelMediaResponse).items?.let { items ->
                    items.toReelMediaItemList().let { it ->
                        when {
                            // An empty mapped list shows the empty state and adds nothing. Null
                            // items skip both branches, so neither empty nor content is shown.
                            it.isEmpty() -> view.showEmpty()
                            else -> {
                                parent.presenter.items.addAll(it)
                                view.showContent()
                            }
                        }
                    }
                }
            }
            is Resource.Failure -> {
                view.setLoading(false)
                parent.presenter.errorHandler.handleError(result.error) {
                    // The Action is queued as a new view action rather than applied to this view
                    // directly.
                    parent.presenter.sendToView(ActionDispatcher(it))
                }
            }
        }
    }

}
