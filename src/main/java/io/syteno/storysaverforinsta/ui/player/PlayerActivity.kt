/*
 * Full-screen player for the media of one story group or one highlight. onCreate reads the type
 * and group id that createIntent puts into the intent and subscribes through the presenter's
 * stories interactor. Each stream emits Loading first and maps errors to a resource value. The
 * callback objects pass results to the presenter, which drives this activity through the
 * HighlightsReelsView methods: progress, error and empty texts, a login snackbar, a verification
 * URL, or the reel list. Each subscription is stored on the presenter and replaces any earlier
 * one.
 */
package io.syteno.storysaverforinsta.ui.player

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import app.ui.base.BaseMvpActivity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import io.syteno.storysaverforinsta.R
import app.player.PlayerReelAdapter
import app.player.PlayerScrollListener
import app.analytics.AnalyticsTracker
import app.analytics.event.ScreenViewEvent
import app.net.Resource
import app.util.setBackgroundColorRes
import app.util.setTextColorRes
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem
import ui.highlights.HighlightType
import ui.reels.HighlightsPresenter
import ui.reels.HighlightsReelsView
import ui.reels.HighlightsReelsCallback
import ui.reels.ReelsCallback
import ui.reels.ThrowableToErrorMapper
import ui.reels.ThrowableToFailureMapper
import io.syteno.storysaverforinsta.ui.verification.VerificationActivity
import kotlinx.android.synthetic.main.activity_reels.*
import rx.schedulers.Schedulers

class PlayerActivity : BaseMvpActivity<HighlightsReelsView, HighlightsPresenter>(), HighlightsReelsView {

    lateinit var playerAdapter: PlayerReelAdapter

    override fun createPresenter() = HighlightsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_reels)
        // The screen view is sent only on first creation, not when the activity is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            AnalyticsTracker.instance.dispatch(ScreenViewEvent("Player", 63L))
        }
        progressbar_player.indeterminateDrawable
            .setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
        playerAdapter = PlayerReelAdapter(this)
        recyclerviewpager_player_preview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerviewpager_player_preview.adapter = playerAdapter
        recyclerviewpager_player_preview.setHasFixedSize(true)
        recyclerviewpager_player_preview.addOnScrollListener(PlayerScrollListener(this))
        // createIntent always sets this extra. An intent without it makes this cast to a non-null
        // HighlightType fail.
        val type = intent.extras?.getSerializable("io.syteno.storysaverforinsta.EXTRA_TYPE") as HighlightType
        when (type) {
            HighlightType.Story -> {
                // Any earlier stories stream is dropped first, so two streams never feed the
                // presenter at once.
                presenter.reelsSubscription?.unsubscribe()
                // Work runs on the io scheduler and results arrive on the main thread. An error
                // becomes a value through the mapper instead of ending the stream. Loading goes
                // ahead of all source items, so the view shows progress before data.
                presenter.reelsSubscription = presenter.storiesInteractor.getReelMedia(groupId, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(ThrowableToErrorMapper.INSTANCE)
                    .startWith(Resource.Loading)
                    .retry(2L)
                    .subscribe(ReelsCallback<Any?>(presenter))
            }
            HighlightType.Highlight -> {
                // groupId rereads the intent on each access. It is captured once here so the
                // request and the callback use the same id.
                val id = groupId
                presenter.highlightsSubscription?.unsubscribe()
                presenter.highlightsSubscription = presenter.storiesInteractor.getHighlights(id, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(ThrowableToFailureMapper.INSTANCE)
                    .startWith(Resource.Loading)
                    .retry(2L)
                    .subscribe(HighlightsReelsCallback<Any?>(presenter, id))
            }
            else -> {}
        }
    }

    override fun showLoginRequired() {
        val snackbar = Snackbar.make(recyclerviewpager_player_preview, R.string.yoba_question, Snackbar.LENGTH_LONG)
        snackbar.setBackgroundColorRes(R.color.snackbar_dark)
        snackbar.setTextColorRes(R.color.md_white)
        snackbar.show()
    }

    override fun setLoading(loading: Boolean) {
        // Starting a load also hides any earlier error or empty text, so a new attempt begins
        // clean. Ending a load leaves those texts as they are.
        if (loading) {
            textview_player_error.visibility = View.GONE
            textview_player_empty.visibility = View.GONE
            progressbar_player.visibility = View.VISIBLE
        } else {
            progressbar_player.visibility = View.GONE
        }
    }

    override fun showUrl(url: String) {
        val intent = VerificationActivity.createIntent(this)
        intent.putExtra("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL", url)
        startActivity(intent)
    }

    override fun showConnectionError() {
        showMessage(getString(R.string.common_no_connection))
    }

    override fun showMessage(description: String) {
        // The first line is the common error string and the second is the description.
        // showConnectionError passes the no-connection text here.
        textview_player_error.text = String.format("%s\n%s", getString(R.string.common_error), description)
        textview_player_error.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        textview_player_empty.visibility = View.VISIBLE
    }

    override fun showReels(media: List<ReelMediaItem>) {
        // The whole list is replaced, so every row is redrawn rather than only changed rows.
        playerAdapter.reels = media
        playerAdapter.notifyDataSetChanged()
        recyclerviewpager_player_preview
            .scrollToPosition(media.indexOfFirst {
                it.id == (intent.extras?.getString("io.syteno.storysaverforinsta.EXTRA_ITEM_ID", "") ?: "")
            })
    }

    /**
     * Gives an empty string when the extra is missing.
     */
    val groupId: String
        get() = intent.extras?.getString("io.syteno.storysaverforinsta.EXTRA_GROUP_ID", "") ?: ""

    companion object {
        /**
         * These keys must match the ones read in onCreate, showReels and groupId. The type is
         * stored as a Serializable and cast back on read.
         */
        fun createIntent(context: Context, id: String, groupId: String, type: HighlightType): Intent =
            Intent(context, PlayerActivity::class.java)
                .putExtra("io.syteno.storysaverforinsta.EXTRA_ITEM_ID", id)
                .putExtra("io.syteno.storysaverforinsta.EXTRA_GROUP_ID", groupId)
                .putExtra("io.syteno.storysaverforinsta.EXTRA_TYPE", type)
    }
}
