/*
 * Shows reel items as a scrolling list in which each row starts as a still image, with a play
 * button for video items, and at most one video plays at a time. currentHolder marks the row
 * chosen for playback. A play click resets the previous row and makes the clicked row current. The
 * prepared listener starts playback only for the current row, while losing focus, recycling or
 * scrolling out of sight puts the row back to its image. The screen size is read once from the
 * activity, cached in ScreenSize and used to size every video view.
 */
package app.player

import android.app.Activity
import android.graphics.Point
import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.util.ScreenSize

import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem
import io.syteno.storysaverforinsta.ui.widget.CustomTextureVideoView

import java.lang.ref.WeakReference
import java.util.Arrays

import app.util.loadImage

class PlayerReelAdapter(
    activity: Activity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held weakly so the adapter does not keep the activity alive; it is only read when the screen
     * size has not been measured yet.
     */
    private val activityRef = WeakReference<Activity>(activity)
    /**
     * Assigning a new list makes no notify call here, so the list shows the change only after a
     * data-change notification.
     */
    var reels: List<ReelMediaItem> = emptyList()
    /**
     * The row whose video the user started; null when no row is playing. Every reset path sets it
     * back to null.
     */
    var currentHolder: ReelViewHolder? = null

    override fun getItemCount(): Int =
        reels.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val reelHolder = holder as ReelViewHolder
        val message = "onBindViewHolder $position"
        val item = reels[position]
        val view = holder.itemView
        // Each bind starts the row on its still image with the video hidden, because a recycled
        // holder may still show an earlier item's video.
        with(view) {
            (findViewById<ImageView>(R.id.imageview_item_player_image)).let { imageView ->
                imageView.loadImage(item.imageUrl, R.color.player_background, PicassoRequestConfigurer)
            }
            findViewById<ImageView>(R.id.imageview_item_player_image).visibility = View.VISIBLE
            findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).visibility = View.GONE
            // For video items, the view is marked unprepared and the URI is set at bind time so
            // preparing can begin early. The prepared listener starts playback only if this holder
            // is current by then.
            if (item.isVideo) {
                findViewById<ImageView>(R.id.imageview_item_player_play).visibility = View.VISIBLE
                reelHolder.videoUrl = item.videoUrl
                findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).setIsPrepared(false)
                findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video)
                    .setVideoURI(Uri.parse(item.videoUrl))
            } else {
                findViewById<ImageView>(R.id.imageview_item_player_play).visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        ReelViewHolder(
            // player item layout
            LayoutInflater.from(parent.context).inflate(R.layout.item_player_reel, parent, false)
        )

    /**
     * The playing row is reset and currentHolder cleared first. The view's media player is then
     * released whether or not that row was current.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val reelHolder = holder as ReelViewHolder
        if (reelHolder == currentHolder) {
            currentHolder = null
            reelHolder.resetPlayer()
        }
        reelHolder.itemView
            .findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video)
            .releaseMediaPlayer()
        super.onViewRecycled(holder)
    }

    inner class ReelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Set only when a video item is bound; the play click loads it when the view holds a
         * different URI.
         */
        var videoUrl: String? = null

        /**
         * Listeners are attached once per holder and read currentHolder when they fire, so they
         * act on whichever item is bound at that moment.
         */
        init {
            view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video)
                .setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                    override fun onPrepared(mediaPlayer: MediaPlayer) {
                        val message = "onPrepared" +
                            view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video)
                                .videoUri
                                .path!!
                        // Marks the view prepared, which the bind and play paths reset to false
                        // before setting a new URI.
                        view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).setIsPrepared(true)
                        val activity = activityRef.get()
                        // screen size is measured once and cached, -1 means not measured yet
                        val cachedWidth = ScreenSize.width
                        val measure = if (cachedWidth != -1) {
                            Arrays.asList(cachedWidth, ScreenSize.height)
                        } else {
                            val defaultDisplay = activity!!.windowManager.defaultDisplay
                            val point = Point()
                            defaultDisplay.getSize(point)
                            ScreenSize.width = point.x
                            ScreenSize.height = point.y
                            Arrays.asList(point.x, point.y)
                        }
                        val videoView = view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video)
                        val layoutParams = videoView.layoutParams
                        layoutParams.width = measure[0]
                        layoutParams.height = measure[1]
                        videoView.layoutParams = layoutParams
                        // A row that finishes preparing without being current keeps its still
                        // image, so only the row the user chose starts playing.
                        if (this@PlayerReelAdapter.currentHolder == this@ReelViewHolder) {
                            view.findViewById<ImageView>(R.id.imageview_item_player_image).visibility = View.GONE
                            view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video)
                                .visibility = View.VISIBLE
                            view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).requestFocus()
                            view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).seekTo(0)
                            view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).start()
                        }
                    }
                })
            view.findViewById<ImageView>(R.id.imageview_item_player_play).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val clickedHolder = this@ReelViewHolder
                    val previousHolder = this@PlayerReelAdapter.currentHolder
                    // When switching rows, the old row is paused and returned to its image and
                    // play button, and its video is hidden, before the clicked row becomes
                    // current.
                    if (previousHolder != null && previousHolder != clickedHolder) {
                        previousHolder.itemView
                            ?.findViewById<CustomTextureVideoView?>(R.id.texturevideoview_item_player_video)
                            ?.pause()
                        this@PlayerReelAdapter.currentHolder?.itemView
                            ?.findViewById<ImageView?>(R.id.imageview_item_player_image)
                            ?.visibility = View.VISIBLE
                        previousHolder.itemView.findViewById<ImageView>(R.id.imageview_item_player_play).visibility = View.VISIBLE
                        val previousVideoView = this@PlayerReelAdapter.currentHolder?.itemView
                            ?.findViewById<CustomTextureVideoView?>(R.id.texturevideoview_item_player_video)
                        if (previousVideoView != null && previousVideoView.visibility == View.VISIBLE) {
                            this@PlayerReelAdapter.currentHolder?.itemView
                                ?.findViewById<CustomTextureVideoView?>(R.id.texturevideoview_item_player_video)
                                ?.visibility = View.GONE
                        }
                        this@PlayerReelAdapter.currentHolder = null
                    }
                    // Set before the URI may be loaded below, so the prepared listener sees this
                    // holder as current and starts playback.
                    this@PlayerReelAdapter.currentHolder = clickedHolder
                    with(view) {
                        findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.imageview_item_player_play).visibility = View.GONE
                        findViewById<ImageView>(R.id.imageview_item_player_image).visibility = View.GONE
                        // If the stored URL equals the view's current URI path, the video restarts
                        // at once from 0. Otherwise the URI is loaded and playback waits for the
                        // prepared listener.
                        if (videoUrl == findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).videoUri.path) {
                            findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).requestFocus()
                            findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).seekTo(0)
                            findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).start()
                        } else {
                            findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).setIsPrepared(false)
                            findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video)
                                .setVideoURI(Uri.parse(videoUrl))
                            findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).requestFocus()
                        }
                    }
                }
            })
            view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video)
                .setOnFocusChangeListener(object : View.OnFocusChangeListener {
                    override fun onFocusChange(
                        v: View,
                        hasFocus: Boolean,
                    ) {
                        val message = "onFocusChange$hasFocus"
                        // Losing focus while current stops playback and restores the still image,
                        // which also clears currentHolder. A row that is not current ignores focus
                        // loss.
                        if (!hasFocus && this@PlayerReelAdapter.currentHolder == this@ReelViewHolder) {
                            resetPlayer()
                        }
                    }
                })
            view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video)
                .setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayer?) {
                        // Playback loops: a finished video seeks back to 0 and starts again.
                        view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).requestFocus()
                        view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).seekTo(0)
                        view.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).start()
                    }
                })
        }

        /**
         * Pauses and hides the video, shows the image and play button, then clears currentHolder
         * without checking it. Every caller in this code calls it on the current holder.
         */
        fun resetPlayer() {
            with(itemView) {
                findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).pause()
                if (findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).visibility == View.VISIBLE) {
                    findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video).visibility = View.GONE
                }
                findViewById<ImageView>(R.id.imageview_item_player_image).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imageview_item_player_play).visibility = View.VISIBLE
            }
            this@PlayerReelAdapter.currentHolder = null
        }
    }
}
