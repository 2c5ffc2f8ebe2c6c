/*
 * Shows the update dialog built from the fields of Data, substituting "flexible" when mode is
 * null.
 */
package app.feed.stories

import app.mvp.core.BasePresenter
import io.syteno.storysaverforinsta.entity.Data

class UpdateDisplayAction(private val data: Data) : BasePresenter.ViewAction<StoriesView> {
    override fun run(view: StoriesView) {
        view.showUpdateDialog(
            data.version,
            data.appType,
            data.content,
            data.mode ?: "flexible",
            data.downloadUrl
        )
    }
}
