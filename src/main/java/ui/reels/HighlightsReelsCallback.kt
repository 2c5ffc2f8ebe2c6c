/*
 * Turns each Resource update into a HighlightsReelsRenderer for the view, keeping the reel key so
 * the right tray can be found.
 */
package ui.reels

import app.net.Resource
import rx.functions.Action1

class HighlightsReelsCallback<R>(val presenter: HighlightsPresenter, val reelKey: String):
        Action1<Resource<R>> {
    override fun call(resource: Resource<R>) {
        presenter.sendToView(HighlightsReelsRenderer(this, resource))
    }
}
