/*
 * Applies a highlights result to the view. On success the response is cast to
 * HighlightsTrayResponse, and each tray becomes a HighlightsGroupItem; a null title becomes an
 * empty string. Any other result, or a null tray, changes nothing.
 */
package app.feature.storyviewer

import app.mvp.core.BasePresenter
import app.net.Resource
import ui.highlights.HighlightsGroup
import ui.highlights.HighlightsGroupItem
import io.syteno.storysaverforinsta.entity.HighlightsTrayResponse

internal class HighlightsResultAction<V : StoryViewerView>(
        private val parent: HighlightsCallback<*>,
        private val result: Resource<*>
) : BasePresenter.ViewAction<V> {

    override fun run(view: V) {
        when (result) {
            is Resource.Success<*> -> {
                val response = result.response as HighlightsTrayResponse
                response.tray?.let {
                    val highlights = it.map { tray ->
                        HighlightsGroupItem(
                                tray.id,
                                tray.title ?: "",
                                tray.coverMedia.croppedImageVersion.url
                        )
                    }
                    // Inserting at index 0 puts the group ahead of the reel items that
                    // ReelMediaResultAction appends.
                    parent.presenter.items.add(0, HighlightsGroup(highlights))
                    view.notifyHighlightsChanged()
                }
            }
            else -> {}
        }
    }

}
