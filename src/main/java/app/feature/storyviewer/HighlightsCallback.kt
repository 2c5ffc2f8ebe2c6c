package app.feature.storyviewer

import app.net.Resource

internal class HighlightsCallback<T : Resource>(
        internal val presenter: StoryViewerPresenter
) : c0.q.b<Resource> {

    /**
     * Hands every result, wrapped in HighlightsResultAction, to presenter.a.
     */
    override fun call(r: Resource) {
        presenter.a(HighlightsResultAction(this, r))
    }

}
