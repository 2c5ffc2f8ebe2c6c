package ui.reels

import app.data.repository.MediaRepository
import app.model.action.ErrorHandler
import c0.n
import u.e.b.c.b

class HighlightsPresenter internal constructor(
        private val errorHandler: ErrorHandler = ErrorHandler,
        private val storiesInteractor: MediaRepository =
                MediaRepository())
    : b<HighlightsReelsView>() {

    private var highlightsSubscription: n? = null
    private var reelsSubscription: n? = null

    /**
     * Base teardown runs first, then both subscriptions are cancelled, and either may be null.
     */
    public override fun destroy() {
        super.destroy()
        highlightsSubscription?.unsubscribe()
        reelsSubscription?.unsubscribe()
    }

    companion object {

        /**
         * Both renderers use this, and resulting actions render through this presenter.
         */
        internal fun handleError(presenter: HighlightsPresenter, throwable: Throwable) {
            presenter.errorHandler.handleError(throwable) { action ->
                presenter.a(ActionRenderer<HighlightsReelsView>(action))
            }
        }
    }
}
