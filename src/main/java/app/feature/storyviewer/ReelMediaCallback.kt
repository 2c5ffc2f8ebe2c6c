package app.feature.storyviewer

import app.net.Resource

internal class ReelMediaCallback<T : Resource>(
        internal val presenter: StoryViewerPresenter
) : c0.q.b<Resource> {

    /**
     * Hands every result, wrapped in ReelMediaResultAction, to presenter.a.
     */
    override fun call(r: Resource) {
        presenter.a(ReelMediaResultAction(this, r))
    }

}
