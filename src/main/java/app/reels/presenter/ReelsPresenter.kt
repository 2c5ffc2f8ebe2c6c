/*
 * Presents the reels screen: page loads go to the view as LoadPageAction. Download, repost and
 * share each fetch the item's file through fetchMedia, then hand the saved path to the view in
 * ReelsBadgeAction, ReelsNoticeAction or ReelsStatusAction. Failed fetches are only printed. Every
 * result reaches the view through BasePresenter's sendToView. ReelsStateAction fills items, and
 * destroy releases subscription.
 */
package app.reels.presenter

import app.data.repository.MediaRepository
import app.model.action.ErrorHandler
import app.download.FileDownloader
import app.download2.DownloadManagerChecker
import app.mvp.core.BasePresenter
import app.util.ext.toFileName
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem
import rx.Subscription
import rx.functions.Action1

class ReelsPresenter(
    val storiesInteractor: MediaRepository = MediaRepository(),
    val errorHandler: ErrorHandler = ErrorHandler
) : BasePresenter<ReelsView>() {

    /**
     * Shared list that ReelsStateAction appends to on each successful load, before it calls
     * refreshItems.
     */
    var items: MutableList<Any> = ArrayList()
    var subscription: Subscription? = null

    fun loadPage(position: Int, itemId: String) {
        sendToView(LoadPageAction(position, itemId))
    }

    fun repostItem(item: ReelMediaItem) {
        fetchMedia(item, 2, Action1<String> {
            sendToView(ReelsNoticeAction(it))
        }, Action1<Throwable> {
            it.printStackTrace()
        })
    }

    override fun destroy() {
        isDestroyed = true
        subscription?.unsubscribe()
    }

    /**
     * mode goes to FileDownloader.download unchanged: downloadItem uses 0, while repostItem and
     * shareItem use 2.
     */
    fun fetchMedia(
        item: ReelMediaItem,
        mode: Int,
        onSuccess: Action1<String>,
        onError: Action1<Throwable>
    ) {
        viewRef.let { view ->
            view?.get()?.let {
                // With no live view, or when the download check fails, nothing is downloaded and
                // neither callback runs.
                if (DownloadManagerChecker.checkDownloadEnabled(it.context)) {
                    val url = if (item.isVideo) item.videoUrl else item.imageUrl
                    // For example, username "ann" gives a name starting "ClipVault.example-ann_",
                    // followed by url.toFileName().
                    val fileName = "ClipVault.example-${item.username}_${url.toFileName()}"
                    FileDownloader.getInstance(it.context)
                        .download(url, fileName, mode).subscribe(onSuccess, onError)
                }
            }
        }
    }

    fun downloadItem(item: ReelMediaItem) {
        fetchMedia(item, 0, Action1<String> {
            sendToView(ReelsBadgeAction(it))
        }, Action1<Throwable> {
            it.printStackTrace()
        })
    }

    fun shareItem(item: ReelMediaItem) {
        fetchMedia(item, 2, Action1<String> {
            sendToView(ReelsStatusAction(it))
        }, Action1<Throwable> {
            it.printStackTrace()
        })
    }
}
