package app.feed.stories

import io.syteno.storysaverforinsta.entity.Data

class UpdateDisplayAction(private val data: Data) : u.e.b.c.b.a<StoriesView> {
    override fun a(view: StoriesView) {
        view.showUpdateDialog(
            data.version,
            data.appType,
            data.content,
            data.mode ?: "flexible",
            data.downloadUrl
        )
    }
}
