package ui.reels

import app.net.Resource
import c0.q.b

/**
 * Each emitted Resource is handed to the presenter inside a renderer.
 */
class HighlightsReelsCallback<R>(val presenter: HighlightsPresenter, val reelKey: String):
        b<Resource<R>> {
    override fun call(resource: Resource<R>) {
        presenter.a(HighlightsReelsRenderer(this, resource))
    }
}
