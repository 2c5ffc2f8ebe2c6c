/*
 * RxJava callback that hands each highlights Resource to the presenter, wrapped in a
 * HighlightsResultAction.
 */
package app.feature.storyviewer

import rx.functions.Action1
import app.net.Resource

internal class HighlightsCallback<T : Resource<*>>(
        internal val presenter: StoryViewerPresenter
) : Action1<Resource<*>> {

    override fun call(r: Resource<*>) {
        presenter.sendToView(HighlightsResultAction(this, r))
    }

}
