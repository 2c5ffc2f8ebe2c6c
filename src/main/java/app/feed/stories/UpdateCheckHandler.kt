package app.feed.stories

import app.data.remote.api.LoadResult
import io.syteno.storysaverforinsta.entity.UpdateResponse
import rx.functions.Action1

class UpdateCheckHandler(private val presenter: StoriesPresenter) : Action1<LoadResult> {
    override fun call(result: LoadResult) {
        when (result) {
            is LoadResult.Success -> {
                val response = result.data as? UpdateResponse
                if (response != null && response.isSuccess) {
                    val data = response.data
                    if (data != null && Integer.parseInt(data.id) > 32) presenter.a(
                        UpdateDisplayAction(
                            data
                        )
                    )
                }
            }
            else -> {}
        }
    }
}
