package app.feed.stories

import app.mvp.core.BasePresenter
import app.net.Resource
import io.syteno.storysaverforinsta.entity.ReelsTrayResponse
import java.util.Collections

/**
 * Действие, обрабатывающее результат загрузки ленты историй (Reels Tray).
 *
 * @param presenter Экземпляр презентера, управляющего потоком.
 * @param result Результат запроса, содержащий либо данные, либо ошибку, либо состояние загрузки.
 */
class ReelsTrayDisplayAction(
    private val presenter: StoriesPresenter,
    private val result: Resource<*>
) : BasePresenter.ViewAction<StoriesView> {

    override fun run(view: StoriesView) {
        when (result) {
            is Resource.Loading -> view.showProgress(true)
            is Resource.Success -> {
                view.showProgress(false)
                val tray = (result.response as ReelsTrayResponse).tray?.let { ArrayList(it) }
                if (tray != null) {
                    if (tray.size > 1) {
                        Collections.sort(tray, ReelsTrayComparator())
                    }
                    view.showStories(tray, false)
                }
            }
            is Resource.Failure -> {
                view.showProgress(false)
                presenter.errorHandler.handleError(result.error, ActionForwardLambda(presenter))
            }
            else -> {}
        }
    }
}
