/*
 * Holds the subscriptions for highlight and reel loads and sends load failures to the view.
 * destroy() runs the base teardown first and then unsubscribes from both loads, skipping any that
 * are null.
 */
package ui.reels

import rx.Subscription
import app.data.repository.MediaRepository
import app.model.action.ErrorHandler
import app.mvp.core.BasePresenter

class HighlightsPresenter internal constructor(
        private val errorHandler: ErrorHandler = ErrorHandler,
        val storiesInteractor: MediaRepository =
                MediaRepository())
    : BasePresenter<HighlightsReelsView>() {

    var highlightsSubscription: Subscription? = null
    var reelsSubscription: Subscription? = null

    public override fun destroy() {
        super.destroy()
        highlightsSubscription?.unsubscribe()
        reelsSubscription?.unsubscribe()
    }

    companion object {

        /**
         * Each Action the ErrorHandler produces for the throwable is sent to the view through an
         * ActionRenderer.
         */
        internal fun handleError(presenter: HighlightsPresenter, throwable: Throwable) {
            presenter.errorHandler.handleError(throwable) { action ->
                presenter.sendToView(ActionRenderer<HighlightsReelsView>(action))
            }
        }
    }
}
