/*
 * Shows one user's story media and highlights in a grid and offers long-press actions on each
 * story item. onCreate wires the grid, toolbar and context menu, then, if a user pk came in the
 * intent, starts two Rx requests whose subscriptions are stored on the presenter, one for the reel
 * and one for the highlights tray. Results come back through the StoryViewerView methods
 * implemented below, which refresh the adapter and toggle the loading, empty and error views. The
 * context menu actions need storage permission; each one finds the long-pressed item by id, logs
 * an analytics event and hands the item to the presenter.
 */
package io.syteno.storysaverforinsta.ui.media

import rx.android.schedulers.AndroidSchedulers
import app.ui.base.BaseMvpActivity
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AnalyticsTracker
import app.analytics.event.AnalyticsEvent
import app.feature.storyviewer.ErrorToResultMapper
import app.feature.storyviewer.HighlightsCallback
import app.data.repository.HighlightsTrayMapper
import app.feature.storyviewer.ReelMediaCallback
import app.feature.storyviewer.StoryViewerPresenter
import app.feature.storyviewer.StoryViewerView
import ui.highlights.HighlightType
import app.ads.AdHelper
import app.ads.ShowAdTask
import app.media.list.BackClickListener
import app.media.list.HighlightsClickHandler
import app.media.list.MediaItemsGetter
import app.media.list.MediaListAdapter
import app.media.list.SpanCountCalculator
import app.media.list.StoryClickHandler
import app.media.list.delegates.HighlightsGroupDelegate
import app.media.list.delegates.StoryItemDelegate
import app.net.Resource
import app.ui.toolbar.SpanSizeLookupImpl
import app.util.applyItemSpacing
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.squareup.picasso.Picasso
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem
import io.syteno.storysaverforinsta.ui.media.highlights.HighlightsActivity
import io.syteno.storysaverforinsta.ui.player.PlayerActivity
import io.syteno.storysaverforinsta.ui.verification.VerificationActivity
import io.syteno.storysaverforinsta.ui.widget.MediaRecycler
import java.io.File
import java.util.Locale
import rx.schedulers.Schedulers

class MediaActivity : BaseMvpActivity<StoryViewerView, StoryViewerPresenter>(), StoryViewerView {

  /**
   * Lazy, so the adapter and its helpers are built on first access, once the activity exists; all
   * three helpers receive this activity.
   */
  private val adapterLazy = lazy { MediaListAdapter(MediaItemsGetter(this), StoryClickHandler(this), HighlightsClickHandler(this)) }

  val adapter get() = adapterLazy.value

  /**
   * Gives an empty string when the intent has no extras or lacks the key, since orEmpty turns the
   * null from missing extras into "".
   */
  val titleExtra: String get() = intent.extras?.getString("io.syteno.storysaverforinsta.TITLE_KEY", "").orEmpty()
  /**
   * An empty value here makes onCreate skip both network requests.
   */
  val pkExtra: String get() = intent.extras?.getString("io.syteno.storysaverforinsta.PK_KEY", "").orEmpty()

  override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo)
    // Without write permission the menu is left empty and both storage permissions are requested
    // with code 1337; the user must long-press again after granting.
    if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
      ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1337)
    } else {
      if (v.id == R.id.recyclerview_media) {
        menuInflater.inflate(R.menu.media_context, menu)
        // Every sixth context menu shows an ad
        if (++AdHelper.AutoCacheHelper.counter % 6 == 0) AdHelper.handler.postDelayed(ShowAdTask(this), 300)
        // The auto-cache refresh runs on every menu opening, whether or not an ad was posted.
        AdHelper.AutoCacheHelper.updateAutoCache(this)
      }
    }
  }

  override fun onContextItemSelected(item: MenuItem?): Boolean {
    if (item != null) {
      // Without permission the selection is consumed, returning true, and nothing else happens.
      if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1337)
        return true
      } else {
        // The cast assumes the menu came from MediaRecycler; menu info of any other type throws
        // ClassCastException.
        val info = item.menuInfo as MediaRecycler.RecyclerContextMenuInfo
        // Only ReelMediaItem entries can match, so highlight rows never match. Null items or no
        // match give null, and every branch below then does nothing.
        val mediaItem = adapter.items?.firstOrNull { (it as? ReelMediaItem)?.id == info.itemId }
        // Each action logs CATEGORY as video or image, the action name and the label Story before
        // delegating.
        when (item.itemId) {
          R.id.action_repost -> {
            if (mediaItem is ReelMediaItem) {
              AnalyticsTracker.instance.dispatch(AnalyticsEvent(mapOf("CATEGORY" to if (mediaItem.isVideo) "video" else "image", "ACTION" to "Repost", "LABEL" to "Story")))
              presenter.repostItem(mediaItem)
            }
          }
          R.id.action_play -> {
            if (mediaItem is ReelMediaItem) {
              AnalyticsTracker.instance.dispatch(AnalyticsEvent(mapOf("CATEGORY" to if (mediaItem.isVideo) "video" else "image", "ACTION" to "Play", "LABEL" to "Story")))
              // The player gets the item id and this screen's user pk, typed as a story.
              startActivity(PlayerActivity.createIntent(this, mediaItem.id, pkExtra, HighlightType.Story))
            }
          }
          R.id.action_save -> {
            if (mediaItem is ReelMediaItem) {
              AnalyticsTracker.instance.dispatch(AnalyticsEvent(mapOf("CATEGORY" to if (mediaItem.isVideo) "video" else "image", "ACTION" to "Save", "LABEL" to "Story")))
              presenter.downloadReel(mediaItem)
            }
          }
          R.id.action_share -> {
            if (mediaItem is ReelMediaItem) {
              AnalyticsTracker.instance.dispatch(AnalyticsEvent(mapOf("CATEGORY" to if (mediaItem.isVideo) "video" else "image", "ACTION" to "Share", "LABEL" to "Story")))
              presenter.shareItem(mediaItem)
            }
          }
          else -> return super.onContextItemSelected(item)
        }
        // The selection counts as handled even when no item matched.
        return true
      }
    }
    // Reached only for a null item.
    return super.onContextItemSelected(item)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_media)
    // Tints the indeterminate spinner with the accent color.
    findViewById<ProgressBar>(R.id.progressbar_media).indeterminateDrawable
        .setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
    val spanCount = SpanCountCalculator(this)
    val manager = findViewById<MediaRecycler>(R.id.recyclerview_media).layoutManager
    // Only a GridLayoutManager can take the span lookup; any other layout manager stops creation
    // with an exception.
    if (manager is GridLayoutManager) {
      manager.spanSizeLookup = SpanSizeLookupImpl(spanCount)
    } else {
      throw IllegalAccessException("Unsupported layout manager. Please use GridLayoutManager instead.")
    }
    // The first access here creates the lazy adapter.
    findViewById<MediaRecycler>(R.id.recyclerview_media).adapter = adapter
    findViewById<MediaRecycler>(R.id.recyclerview_media).applyItemSpacing(R.dimen.media_item_spacing)
    findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
    findViewById<Toolbar>(R.id.toolbar).title = titleExtra
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(BackClickListener(this))
    // Makes long presses on the grid call onCreateContextMenu with the recycler as the view.
    registerForContextMenu(findViewById<MediaRecycler>(R.id.recyclerview_media))
    AdHelper.AutoCacheHelper.updateAutoCache(this)

    // Without a pk no request is made, and the grid stays empty.
    if (pkExtra.isNotEmpty()) {
      // Reload the user's reel, cancelling a running request
      presenter.firstSubscription?.unsubscribe()
      // startWith emits Loading before any result, and onErrorReturn turns errors into result
      // values, so the callback gets a Resource instead of an error. retry(2) resubscribes at most
      // twice for errors that still get through. Work runs on the io scheduler, and results are
      // delivered on the main thread.
      presenter.firstSubscription = presenter.storiesInteractor.getReelMedia(pkExtra, false)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .onErrorReturn(ErrorToResultMapper)
          .startWith(Resource.Loading)
          .retry(2L)
          .subscribe(ReelMediaCallback<Resource<*>>(presenter))
      // Reload the highlights tray, cancelling a running request
      presenter.secondSubscription?.unsubscribe()
      // The raw tray response is mapped by HighlightsTrayMapper first, then runs through the
      // same chain as the reel request.
      val highlights = presenter.storiesInteractor.dataManager.instaApi.getHighlightsTray(pkExtra).map(HighlightsTrayMapper)
      // Unlike the reel chain, this one emits no Loading value first.
      presenter.secondSubscription = highlights
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .onErrorReturn(ErrorToResultMapper)
          .retry(2L)
          .subscribe(HighlightsCallback<Resource<*>>(presenter))
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Cancels image loads tagged with the delegates' class names, so none finish after the
    // activity is gone.
    Picasso.get().cancelTag(HighlightsGroupDelegate::class.java.name)
    Picasso.get().cancelTag(StoryItemDelegate::class.java.name)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // The getters read only the intent, so nothing in this class reads these values back from the
    // restored bundle.
    outState.putString("io.syteno.storysaverforinsta.TITLE_KEY", titleExtra)
    outState.putString("io.syteno.storysaverforinsta.PK_KEY", pkExtra)
  }

  /**
   * Rebinds the whole grid after new reel data.
   */
  override fun showContent() = adapter.notifyDataSetChanged()

  /**
   * Reports one insertion at position 0, assuming the highlights row was placed first in the
   * items.
   */
  override fun notifyHighlightsChanged() = adapter.notifyItemInserted(0)

  /**
   * Opens the highlights screen with the tapped group's title and id.
   */
  override fun showReport(itemId: String, title: String) = startActivity(HighlightsActivity.createIntent(this, title, itemId))

  /**
   * Lets the recycler open the context menu for that position and item id.
   */
  override fun updateItem(position: Int, itemId: String) = findViewById<MediaRecycler>(R.id.recyclerview_media).showContextMenuFor(position, itemId)

  override fun showUrl(url: String) {
    val intent = VerificationActivity.createIntent(this)
    // The verification screen reads the URL from this extra.
    intent.putExtra("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL", url)
    startActivity(intent)
  }

  override fun showRepost(path: String, type: String) {
    val pathname = path.removePrefix("file://")
    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(pathname)), type)
    try {
      startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      e.printStackTrace()
    }
  }

  override fun createPresenter() = StoryViewerPresenter()

  /**
   * The activity serves as the context the view interface asks for.
   */
  override val context get() = this

  override fun showEmpty() {
    // Hidden again only by setLoading(true).
    findViewById<TextView>(R.id.textview_media_empty).visibility = View.VISIBLE
  }

  override fun setLoading(loading: Boolean) {
    // Starting a load clears earlier empty and error labels. Finishing only hides the spinner, so
    // labels set during the load stay visible.
    if (loading) {
      findViewById<TextView>(R.id.textview_media_error).visibility = View.GONE
      findViewById<TextView>(R.id.textview_media_empty).visibility = View.GONE
      findViewById<ProgressBar>(R.id.progressbar_media).visibility = View.VISIBLE
    } else {
      findViewById<ProgressBar>(R.id.progressbar_media).visibility = View.GONE
    }
  }

  /**
   * Routed through showMessage, so it shows in the error label, not in a snackbar.
   */
  override fun showConnectionError() = showMessage(getString(R.string.common_no_connection))

  override fun showSaved(path: String, type: String) {
    val pathname = path.removePrefix("file://")
    // A type starting with "image", e.g. "image/jpeg", picks the image text; anything else, e.g.
    // "video/mp4", picks the video text.
    val message = if (type.startsWith("image")) R.string.common_saved_image else R.string.common_saved_video
    val snackbar = Snackbar.make(findViewById<MediaRecycler>(R.id.recyclerview_media), getString(message), Snackbar.LENGTH_SHORT)
    // The Open action shows the saved file in an external viewer, with the same stripped path as
    // showRepost.
    snackbar.setAction(getString(R.string.common_open).uppercase(Locale.getDefault())) {
      try {
        startActivity(Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(File(pathname)), type))
      } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
      }
    }
    val textColor = ContextCompat.getColor(this, R.color.common_text_primary_light)
    val contentView = snackbar.view as ViewGroup
    // Relies on the snackbar view's first child being a SnackbarContentLayout, Material's internal
    // layout; another layout would throw ClassCastException.
    val textView = contentView.getChildAt(0) as SnackbarContentLayout
    val textViewAction = textView.actionView
    textViewAction.setTextColor(textColor)
    snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorAccentSnack))
    snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.colorSnackBackground))
    snackbar.show()
  }

  override fun showMessage(description: String) {
    // Two lines: the generic error heading, then the given description.
    val text = String.format("%s\n%s", getString(R.string.common_error), description)
    findViewById<TextView>(R.id.textview_media_error).text = text
    findViewById<TextView>(R.id.textview_media_error).visibility = View.VISIBLE
  }

  override fun openLogin() {
    // Only shows a message and sets no action, so the user is not taken anywhere.
    val snackbar = Snackbar.make(findViewById<MediaRecycler>(R.id.recyclerview_media), R.string.common_message, Snackbar.LENGTH_LONG)
    snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorSnackAction))
    snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.colorAccentSnack))
    snackbar.show()
  }

  override fun showShare(path: String, type: String) {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(path)))
    intent.type = type
    // Always wraps the share in a chooser, so the user picks the target app each time.
    startActivity(Intent.createChooser(intent, getString(R.string.common_share)))
  }

  companion object {

    /**
     * Adds no extras, so title and pk are empty unless the caller adds the TITLE_KEY and PK_KEY
     * extras, and without a pk no data is loaded.
     */
    fun createIntent(context: Context): Intent {
      return Intent(context, MediaActivity::class.java)
    }
  }
}
