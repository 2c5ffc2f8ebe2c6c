/*
 * Whenever scrolling starts, settles or stops, checks whether the playing row's video view is
 * still visible in the list. If it is not, it resets that row so the row shows its still image and
 * play button again.
 */
package app.player

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.player.PlayerActivity
import io.syteno.storysaverforinsta.ui.widget.CustomTextureVideoView

// Stops the current video once it has been scrolled out of sight.
internal class PlayerScrollListener(
    private val activity: PlayerActivity,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        super.onScrollStateChanged(recyclerView, newState)
        // These are the only three scroll states RecyclerView defines, so every state change
        // passes this check.
        if (
            newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                newState == RecyclerView.SCROLL_STATE_SETTLING ||
                newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            activity.playerAdapter.currentHolder?.let { holder ->
                with(holder.itemView) {
                    // Pauses only when the video view is shown and getLocalVisibleRect reports
                    // that no part of it is visible.
                    val shouldPausePlayer =
                        (findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video)).let { videoView ->
                            videoView.visibility == View.VISIBLE &&
                                    !videoView.getLocalVisibleRect(Rect().apply { recyclerView.getHitRect(this) })
                        }
                    if (shouldPausePlayer) {
                        holder.resetPlayer()
                    }
                }
            }
        }
    }
}
