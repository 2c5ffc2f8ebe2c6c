package app.feed.stories

import app.data.remote.api.LoadResult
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
    private val result: LoadResult
) : u.e.b.c.b.a<StoriesView> {

    override fun a(view: StoriesView) {
        when (result) {
            is LoadResult.Loading -> view.showProgress(true)
            is LoadResult.Success -> {
                view.showProgress(false)
                val tray = (result.data as ReelsTrayResponse).tray?.let { ArrayList(it) }
                if (tray != null) {
                    if (tray.size > 1) {
                        Collections.sort(tray, ReelsTrayComparator())
                    }
                    view.showStories(tray, false)
                }
            }
            is LoadResult.Failure -> {
                view.showProgress(false)
                presenter.errorHandler.handleError(result.error, ActionForwardLambda(presenter))
            }
            else -> {}
        }
    }
}
