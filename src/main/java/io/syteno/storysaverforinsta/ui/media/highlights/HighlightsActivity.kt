/*
 * Shows the media items of one highlight, which is picked by the title and item id passed in the
 * launch intent, and lets the user save, share, repost or play each item from a long-press menu.
 * onCreate wires the list, toolbar and context menu, then starts the load through the presenter's
 * interactor. A ReelsResultSubscriber feeds the results back through the ReelsView callbacks here,
 * such as setLoading, refreshItems, showMessage and showError. Menu actions are handed to the
 * presenter, which later calls back into showSaved, showShare or showRepost with a file path and
 * MIME type. Storage permission is checked before the menu is built and again before an action
 * runs.
 */
package io.syteno.storysaverforinsta.ui.media.highlights

import rx.android.schedulers.AndroidSchedulers
import android.Manifest.permission
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat

import app.analytics.AnalyticsTracker
import app.analytics.event.AnalyticsEvent
import app.analytics.event.ScreenViewEvent
import androidx.emoji2.text.EmojiCompat
import app.highlights.HighlightsBackClickListener
import app.highlights.HighlightsDelegateAdapter
import app.highlights.HighlightsItemClickHandler
import app.highlights.HighlightsMediaSupplier
import app.media.list.delegates.StoryItemDelegate
import app.reels.presenter.ErrorMapper
import app.reels.presenter.ReelsPresenter
import app.reels.presenter.ReelsResultSubscriber
import app.reels.presenter.ReelsView
import app.net.Resource
import app.ui.base.BaseMvpActivity
import app.ui.toolbar.ToolbarEmojiTitle
import app.util.applyItemSpacing
import app.util.currentLocale
import app.util.hasPermission
import app.util.requestPermissions
import app.util.setBackgroundColorRes
import app.util.setTextColorRes
import app.util.shareMedia
import ui.highlights.HighlightType

import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso

import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem
import io.syteno.storysaverforinsta.ui.player.PlayerActivity
import io.syteno.storysaverforinsta.ui.verification.VerificationActivity
import io.syteno.storysaverforinsta.ui.widget.MediaRecycler

import java.io.File

import kotlinx.android.synthetic.main.activity_highlights.*

import rx.schedulers.Schedulers

class HighlightsActivity : BaseMvpActivity<ReelsView, ReelsPresenter>(), ReelsView {

    companion object Launcher {

        /**
         * Request code sent with both permission requests in this class, so the permission result
         * for either one can be matched.
         */
        private const val RC_PERMISSION_SAVE_HIGHLIGHT_ITEM = 1337

        /**
         * The extra keys written here must match the keys read by itemId and by the toolbar title
         * setup in onCreate.
         */
        fun createIntent(context: Context, title: String, itemId: String): Intent {
            return Intent(context, HighlightsActivity::class.java).apply {
                putExtra("io.syteno.storysaverforinsta.EXTRA_TITLE", title)
                putExtra("io.syteno.storysaverforinsta.EXTRA_ITEM_ID", itemId)
            }
        }
    }

    override fun showError() = showMessage(getString(R.string.common_no_connection))

    override fun showUrl(url: String) {
        val intent = VerificationActivity.createIntent(this).apply {
            putExtra("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL", url)
        }
        startActivity(intent)
    }

    override fun showShare(path: String, type: String) {
        // File expects a plain filesystem path, so the URI scheme is stripped first; Uri.fromFile
        // then builds a file URI again for the share intent.
        val file = File(path.removePrefix("file://"))

        shareMedia(this, type, Uri.fromFile(file))
    }

    override fun showRepost(path: String, type: String) {
        repostMedia(type, path)
    }

    override fun refreshItems() {
        adapter.notifyDataSetChanged()
    }

    override fun showSaved(path: String, type: String) {
        // Stripped for the same reason as in showShare; the snackbar label depends on whether the
        // MIME type contains "image".
        val subtitlePath = path.removePrefix("file://")
        // For example, "image/jpeg" picks the view-photo label and "video/mp4" picks the
        // view-video label.
        val actionName = getString(
                if (type.contains("image")) R.string.snackbar_action_view_photo
                else R.string.snackbar_action_view_video
        )

        val snackBar = Snackbar.make(recyclerview_highlights,
                actionName,
                Snackbar.LENGTH_SHORT)


        snackBar.setAction(getString(R.string.common_open).uppercase(currentLocale())) {
            // If no installed app handles this MIME type, startActivity throws; the exception is
            // only printed and the snackbar simply closes.
            try {
                Intent(Intent.ACTION_VIEW).apply {
                    val uri = Uri.fromFile(File(subtitlePath))
                    setDataAndType(uri, type)
                    startActivity(this)
                }
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
        }

        snackBar.setActionTextColor(
                ContextCompat.getColor(this, R.color.common_text_primary_light)
        )

        snackBar.setBackgroundColorRes(R.color.md_white)

        snackBar.setTextColorRes(R.color.md_green)

        snackBar.show()
    }

    override fun setLoading(isLoading: Boolean) {
        // Starting a load hides any earlier error or empty text. Stopping a load hides only the
        // progress bar and leaves the other views as later callbacks set them.
        if (isLoading) {
            textview_highlights_error.visibility = View.GONE
            textview_highlights_empty.visibility = View.GONE
            progressbar_highlights.visibility = View.VISIBLE
        } else progressbar_highlights.visibility = View.GONE
    }

    override fun showMessage(description: String) {
        // The error text has two lines: the stories toolbar title, then the description.
        textview_highlights_error.text = String.format("%s\n%s",
                getString(R.string.toolbar_title_stories),
                description)

        textview_highlights_error.visibility = View.VISIBLE
    }

    override fun showLoginRequired() {
        val snackBar = Snackbar.make(recyclerview_highlights,
                R.string.yoba_question,
                Snackbar.LENGTH_LONG)

        snackBar.setBackgroundColorRes(R.color.snackbar_dark)

        snackBar.setTextColorRes(R.color.md_white)

        snackBar.show()
    }

    /**
     * Returns the activity itself as the Context the ReelsView interface asks for.
     */
    override val context: Context get() = this

    /**
     * Created on first use in onCreate; the supplier and the click handler both get this activity.
     */
    val adapter: HighlightsDelegateAdapter by lazy { HighlightsDelegateAdapter(HighlightsMediaSupplier(this), HighlightsItemClickHandler(this)) }

    /**
     * Falls back to "" when the extras or the key are missing, and onCreate skips loading in that
     * case.
     */
    val itemId: String get() = intent.extras?.getString("io.syteno.storysaverforinsta.EXTRA_ITEM_ID", "").orEmpty()

    override fun createPresenter(): ReelsPresenter {
        return ReelsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_highlights)

        // A null state means a fresh start rather than a recreation such as a rotation, so the
        // screen view is sent only once.
        if (savedInstanceState == null) {
            AnalyticsTracker.instance.dispatch(ScreenViewEvent("Highlights", 63L))
        }

        progressbar_highlights.indeterminateDrawable.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
        recyclerview_highlights.adapter = adapter
        recyclerview_highlights.applyItemSpacing(R.dimen.highlights_item_spacing)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        // The title is set through a callback, which runs once EmojiCompat has finished
        // initialising.
        EmojiCompat.get().registerInitCallback(
            ToolbarEmojiTitle(toolbar, intent.extras?.getString("io.syteno.storysaverforinsta.EXTRA_TITLE", "").orEmpty())
        )

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Replaces the default up handling so the back arrow goes through
        // HighlightsBackClickListener.
        toolbar.setNavigationOnClickListener(HighlightsBackClickListener(this))

        registerForContextMenu(recyclerview_highlights)

        if (itemId.isNotEmpty()) {
            val reelsPresenter = presenter
            val id = itemId

            // drop a previous load before starting a new one
            reelsPresenter.subscription?.unsubscribe()
            // subscribeOn moves the upstream load onto the io scheduler. Because startWith sits
            // downstream of it, the Loading item is emitted at once on the calling main thread,
            // before any data arrives. Load results come back on the main thread through
            // observeOn. onErrorReturn turns an upstream error into a normal item through
            // ErrorMapper, so the subscriber receives it like any other result.
            reelsPresenter.subscription = reelsPresenter.storiesInteractor.getHighlights(id, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(ErrorMapper)
                    .startWith(Resource.Loading)
                    .retry(2L)
                    .subscribe(ReelsResultSubscriber(reelsPresenter, id))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops pending Picasso requests that were tagged with this class name, so they do not
        // finish after the screen is gone.
        Picasso.get().cancelTag(StoryItemDelegate::class.java.name)
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo)

        // Without write permission no menu is inflated, so nothing appears on this long press.
        // After granting permission, the user has to long-press again.
        if (!hasPermission(this, permission.WRITE_EXTERNAL_STORAGE)) {

            requestPermissions(this,
                    arrayOf(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE),
                    RC_PERMISSION_SAVE_HIGHLIGHT_ITEM)

            return
        }

        when {
            // The menu is built only for the highlights list; long presses on other views add
            // nothing.
            v.id == R.id.recyclerview_highlights -> menuInflater.inflate(R.menu.highlights_list_item_menu, menu)
        }
    }

    override fun onContextItemSelected(item: MenuItem?): Boolean {
        when {
            item == null -> {
                return super.onContextItemSelected(item)
            }

            // This is checked again because permission can be revoked while the menu is open. The
            // event counts as handled, so no action runs.
            !hasPermission(this, permission.WRITE_EXTERNAL_STORAGE) -> {
                requestPermissions(this,
                        arrayOf(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE),
                        RC_PERMISSION_SAVE_HIGHLIGHT_ITEM)

                return true
            }

            else -> {
                // Assumes the menu came from the MediaRecycler, which supplies
                // RecyclerContextMenuInfo carrying the pressed item's id.
                val menuInfo = item.menuInfo as MediaRecycler.RecyclerContextMenuInfo

                // adapter.items must be set at this point, or !! throws. Items that are not
                // ReelMediaItem never match, so the actions below do nothing for them.
                val reelItem = adapter.items!!
                        .firstOrNull { (it as? ReelMediaItem)?.id == menuInfo.itemId }

                when (item.itemId) {
                    R.id.item_save_video -> {
                        if (reelItem is ReelMediaItem) {
                            val tracker = AnalyticsTracker.instance
                            val params = ArrayMap<String, String>()
                            // Each action sends one analytics event with CATEGORY "image" or
                            // "video" based on isVideo, an ACTION name, and LABEL "Story".
                            params["CATEGORY"] = if (!reelItem.isVideo) "image" else "video"
                            params["ACTION"] = "Save"
                            params["LABEL"] = "Story"
                            tracker.dispatch(AnalyticsEvent(params, 63L))
                            presenter.downloadItem(reelItem)
                        }
                    }

                    R.id.item_share -> {
                        if (reelItem is ReelMediaItem) {
                            val tracker = AnalyticsTracker.instance
                            val params = ArrayMap<String, String>()
                            params["CATEGORY"] = if (!reelItem.isVideo) "image" else "video"
                            params["ACTION"] = "Share"
                            params["LABEL"] = "Story"
                            tracker.dispatch(AnalyticsEvent(params, 63L))
                            presenter.shareItem(reelItem)
                        }
                    }

                    R.id.item_repost -> {
                        if (reelItem is ReelMediaItem) {
                            val tracker = AnalyticsTracker.instance
                            val params = ArrayMap<String, String>()
                            params["CATEGORY"] = if (!reelItem.isVideo) "image" else "video"
                            params["ACTION"] = "Repost"
                            params["LABEL"] = "Story"
                            tracker.dispatch(AnalyticsEvent(params, 63L))
                            presenter.repostItem(reelItem)
                        }
                    }

                    R.id.item_play_video -> {
                        if (reelItem is ReelMediaItem) {
                            val tracker = AnalyticsTracker.instance
                            val params = ArrayMap<String, String>()
                            params["CATEGORY"] = if (!reelItem.isVideo) "image" else "video"
                            params["ACTION"] = "Play"
                            params["LABEL"] = "Story"
                            tracker.dispatch(AnalyticsEvent(params, 63L))
                            // Here itemId is the activity's highlight id, not the menu item's id,
                            // which is read as item.itemId. The player gets both the reel id and
                            // the highlight id.
                            startActivity(PlayerActivity.createIntent(this, reelItem.id, itemId, HighlightType.Highlight))
                        }
                    }

                    else -> {
                        return super.onContextItemSelected(item)
                    }
                }
            }
        }

        return true
    }

    override fun loadPage(position: Int, itemId: String) {
        // Forwards the position and id to the recycler, which opens the context menu for that
        // entry, so the same action menu can be raised without a long press.
        recyclerview_highlights.showContextMenuFor(position, itemId)
    }

    /**
     * Builds an ACTION_SEND intent that carries the file as EXTRA_STREAM with the given MIME type.
     * Unlike showShare, it uses the path exactly as it arrives. The intent is shown through a
     * chooser and also returned.
     */
    private fun repostMedia(type: String, path: String) = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(path)))
        setType(type)
    }.also {
        startActivity(Intent.createChooser(it, getString(R.string.body_media_saved)))
    }
}
