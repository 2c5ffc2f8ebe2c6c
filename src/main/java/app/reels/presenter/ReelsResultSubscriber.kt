/*
 * Sends each Resource to the view as a ReelsStateAction, carrying reelId for picking the tray.
 */
package app.reels.presenter

import app.net.Resource
import rx.functions.Action1

class ReelsResultSubscriber(
    val presenter: ReelsPresenter,
    val reelId: String
) : Action1<Resource<*>> {
    override fun call(t: Resource<*>) {
        presenter.sendToView(ReelsStateAction(this, t))
    }
}
