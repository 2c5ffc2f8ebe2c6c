/*
 * Wraps each Resource update in a ReelsRenderer and sends it to the presenter's view.
 */
package ui.reels

import app.net.Resource
import rx.functions.Action1

class ReelsCallback<R>(val presenter: HighlightsPresenter) : Action1<Resource<R>> {

    override fun call(resource: Resource<R>) {
        presenter.sendToView(ReelsRenderer(this, resource))
    }
}
