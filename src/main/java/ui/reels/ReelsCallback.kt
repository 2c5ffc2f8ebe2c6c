package ui.reels

import app.net.Resource
import c0.q.b

/**
 * Wraps each emitted Resource in a ReelsRenderer for the presenter.
 */
class ReelsCallback<R>(val presenter: HighlightsPresenter) : b<Resource<R>> {

    override fun call(resource: Resource<R>) {
        presenter.a(ReelsRenderer(this, resource))
    }
}
