/*
 * Story viewer presenter that starts file downloads for a reel item and reports outcomes as view
 * actions queued through sendToView. downloadReel, shareItem and repostItem all call loadMedia,
 * each with a mode number, its own success action and its own error logger. reportItem only
 * forwards an id and a title. items is the shared list that the highlights and reel result actions
 * fill. destroy releases the two subscription fields.
 */
package app.feature.storyviewer

import rx.functions.Action1
import rx.Subscription
import app.mvp.core.BasePresenter
import app.download.FileDownloader
import app.data.repository.MediaRepository
import app.download2.DownloadManagerChecker
import app.model.action.ErrorHandler
import app.util.ext.toFileName
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem

class StoryViewerPresenter(
        val storiesInteractor: MediaRepository = MediaRepository(),
        val errorHandler: ErrorHandler = ErrorHandler
) : BasePresenter<StoryViewerView>() {

    var firstSubscription: Subscription? = null
    var secondSubscription: Subscription? = null
    /**
     * Holds HighlightsGroup entries inserted at the front and reel items appended at the end, so
     * the element type is Any.
     */
    internal var items: MutableList<Any> = mutableListOf()

    fun downloadReel(item: ReelMediaItem) {
        // Mode 0, while share and repost use 2; the success action receives the string the
        // download emits.
        loadMedia(item, 0, { path -> sendToView(ReelsSubtitleAction(path)) }, SaveErrorLogger)
    }

    fun shareItem(item: ReelMediaItem) {
        // Uses the same mode as repostItem; only the callbacks differ.
        loadMedia(item, 2, { path -> sendToView(ReelsHeaderAction(path)) }, DownloadErrorLogger)
    }

    fun repostItem(item: ReelMediaItem) {
        loadMedia(item, 2, { path -> sendToView(ReelsTitleAction(path)) }, ReelErrorLogger)
    }

    fun reportItem(itemId: String, title: String) {
        sendToView(ItemTitleAction(itemId, title))
    }

    fun loadMedia(
            item: ReelMediaItem,
            mode: Int,
            action: Action1<String>,
            errorAction: Action1<Throwable>
    ) {
        // If the view is gone, or downloads are disabled, nothing is downloaded and neither
        // callback runs.
        viewRef?.get()?.let {
            if (DownloadManagerChecker.checkDownloadEnabled(it.context)) {
                // Videos download from videoUrl, and every other item from imageUrl.
                val url = if (item.isVideo) item.videoUrl else item.imageUrl
                val prefix = "Media.example-";
                // Example: prefix, then username "anna", an underscore, then the result of
                // the file name that the URL ends in.
                val filename = prefix + "${item.username}_${url.toFileName()}"
                val downloader = FileDownloader.getInstance(it.context)
                // Success calls action with the emitted string, and any error goes to errorAction.
                // The returned Subscription is not stored in either field.
                downloader.download(url, filename, mode).subscribe(action, errorAction)
            }
        }
    }

    /**
     * Marks the presenter destroyed, then unsubscribes whichever subscription fields are set; null
     * ones are skipped.
     */
    override fun destroy() {
        isDestroyed = true
        firstSubscription?.unsubscribe()
        secondSubscription?.unsubscribe()
    }

    /**
     * The three loggers all print the stack trace; they differ only in which method passes them.
     */
    private object SaveErrorLogger : Action1<Throwable> {
        override fun call(t: Throwable) {
            t.printStackTrace()
        }
    }

    private object DownloadErrorLogger : Action1<Throwable> {
        override fun call(t: Throwable) {
            t.printStackTrace()
        }
    }

    private object ReelErrorLogger : Action1<Throwable> {
        override fun call(t: Throwable) {
            t.printStackTrace()
        }

    }

    /**
     * Queued view action that asks the view to show the report for this id and title.
     */
    private class ItemTitleAction<V : StoryViewerView>(
            private val itemId: String,
            private val title: String
    ) : BasePresenter.ViewAction<V> {
        override fun run(view: V) {
            view.showReport(itemId, title)
        }

    }

}
