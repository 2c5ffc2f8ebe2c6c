package app.feature.storyviewer

import app.download.FileDownloader
import app.data.repository.MediaRepository
import app.download2.DownloadManagerChecker
import app.model.action.ErrorHandler
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem

/**
 * The defaults allow building with no arguments. ErrorHandler is an object, so every presenter
 * shares it.
 */
internal class StoryViewerPresenter(
        private val storiesInteractor: MediaRepository = MediaRepository(),
        val errorHandler: ErrorHandler = ErrorHandler
) : u.e.b.c.b<StoryViewerView>() {

    private var firstSubscription: c0.n? = null
    private var secondSubscription: c0.n? = null
    /**
     * Filled by the result actions: highlight groups are inserted at the front and reel media is
     * appended.
     */
    internal var items: MutableList<Any> = mutableListOf()

    fun downloadReel(item: ReelMediaItem) {
        loadMedia(item, 0, { path -> a(ReelsSubtitleAction(path)) }, SaveErrorLogger)
    }

    fun downloadHighlight(item: ReelMediaItem) {
        // Uses the same msg value as loadReelTitle; only the callbacks differ.
        loadMedia(item, 2, { path -> a(ReelsHeaderAction(path)) }, DownloadErrorLogger)
    }

    fun loadReelTitle(item: ReelMediaItem) {
        loadMedia(item, 2, { path -> a(ReelsTitleAction(path)) }, ReelErrorLogger)
    }

    fun reportItem(itemId: String, title: String) {
        a(ItemTitleAction(itemId, title))
    }

    fun loadMedia(
            item: ReelMediaItem,
            msg: Int,
            action: c0.q.b<String>,
            errorAction: c0.q.b<Throwable>
    ) {
        // If a_4?.get() gives null, or downloads are disabled, nothing is downloaded and neither
        // callback runs.
        a_4?.get()?.let {
            if (DownloadManagerChecker.checkDownloadEnabled(it.context)) {
                val url = if (item.isVideo) item.videoUrl else item.imageUrl
                val prefix = "Media.example-";
                // Example: prefix, then username "anna", an underscore, then the result of
                // u.g.d.p.e.b on the URL.
                val filename = prefix + "${item.username}_${u.g.d.p.e.b(url)}"
                val downloader = FileDownloader.getInstance(it.context)
                downloader.download(url, filename, msg).a(action, errorAction)
            }
        }
    }

    override fun destroy() {
        b_3 = true
        // Either subscription may be unset; the safe call skips it.
        firstSubscription?.unsubscribe()
        secondSubscription?.unsubscribe()
    }

    /**
     * The three loggers have identical bodies; each download path has its own object.
     */
    private object SaveErrorLogger : c0.q.b<Throwable> {
        override fun call(t: Throwable) {
            t.printStackTrace()
        }
    }

    private object DownloadErrorLogger : c0.q.b<Throwable> {
        override fun call(t: Throwable) {
            t.printStackTrace()
        }
    }

    private object ReelErrorLogger : c0.q.b<Throwable> {
        override fun call(t: Throwable) {
            t.printStackTrace()
        }

    }

    private class ItemTitleAction<V : StoryViewerView>(
            private val itemId: String,
            private val title: String
    ) : u.e.b.c.b.a<V> {
        override fun a(view: V) {
            view.showReport(itemId, title)
        }

    }

}
