/*
 * RxJava callback forwarding each reel-media Resource to the presenter as a ReelMediaResultAction.
 */
package app.feature.storyviewer

import rx.functions.Action1
import app.net.Resource

internal class ReelMediaCallback<T : Resource<*>>(
        internal val presenter: StoryViewerPresenter
) : Action1<Resource<*>> {

    override fun call(r: Resource<*>) {
        presenter.sendToView(ReelMediaResultAction(this, r))
    }

}
