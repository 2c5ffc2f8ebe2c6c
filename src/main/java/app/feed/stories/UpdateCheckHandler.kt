/*
 * Shows the update dialog only for a Success holding an UpdateResponse whose isSuccess is true and
 * whose data id is a number above 32. Loading, Failure and all other responses are ignored.
 */
package app.feed.stories

import app.net.Resource
import io.syteno.storysaverforinsta.entity.UpdateResponse
import rx.functions.Action1

class UpdateCheckHandler(private val presenter: StoriesPresenter) : Action1<Resource<*>> {
    override fun call(result: Resource<*>) {
        when (result) {
            is Resource.Success -> {
                val response = result.response as? UpdateResponse
                if (response != null && response.isSuccess) {
                    val data = response.data
                    // Integer.parseInt throws NumberFormatException for a non-numeric id. For
                    // example, id "33" shows the dialog, while "32" does not.
                    if (data != null && Integer.parseInt(data.id) > 32) presenter.sendToView(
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
