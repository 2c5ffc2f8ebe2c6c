/*
 * Robolectric tests for the player screen, which loads a user's reels and plays their videos one
 * at a time. The first test opens the player on a story item and checks the loaded reels and the
 * scroll position. It then binds two video cells by hand and drives play taps, video preparation
 * and an idle scroll. Throughout, playerAdapter.currentHolder must follow the playing cell, and a
 * cell left behind must show its picture and play button again. The second test checks that a
 * challenged account is sent to VerificationActivity.
 */
package io.syteno.storysaverforinsta.ui.player

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.player.PlayerScrollListener
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.reel.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import android.graphics.SurfaceTexture
import io.syteno.storysaverforinsta.ui.widget.CustomTextureVideoView
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.highlights.HighlightType

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest : AppTestBase() {

    @Test
    fun playsOneVideoAtATimeAndShowsTheOneBeforeAsItWas() {
        app.cookieHelper.setCookie(startServer().signIn("alice"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Opens user 1003's story at item 2008.
        val intent = PlayerActivity.createIntent(app, "2008", "1003", HighlightType.Story)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        // The three reels arrive with 2008 second, so the list must be scrolled to index 1.
        waitFor { player.playerAdapter.reels.size == 3 }
        assertEquals(listOf("2007", "2008", "2003"), player.playerAdapter.reels.map { it.id })
        val list = player.findViewById<RecyclerView>(R.id.recyclerviewpager_player_preview)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        // Scrolled to the chosen item.
        assertEquals(1, (list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition())

        // Two video cells, bound as the list binds them.
        val parent = FrameLayout(player)
        // These cells are made on a plain FrameLayout with view type 0 and bound outside the list
        // to positions 0 and 1, reels 2007 and 2008.
        val first = player.playerAdapter.createViewHolder(parent, 0).also { player.playerAdapter.bindViewHolder(it, 0) }
        val second = player.playerAdapter.createViewHolder(parent, 0).also { player.playerAdapter.bindViewHolder(it, 1) }
        fun View.visibility(id: Int) = findViewById<View>(id).visibility

        // Tapping play makes the first cell current and swaps its picture for the video view.
        first.itemView.findViewById<View>(R.id.imageview_item_player_play).performClick()
        assertSame(first, player.playerAdapter.currentHolder)
        assertEquals(View.VISIBLE, first.itemView.visibility(R.id.texturevideoview_item_player_video))
        assertEquals(View.GONE, first.itemView.visibility(R.id.imageview_item_player_image))
        // Once prepared, the video fills the screen.
        val video = first.itemView.findViewById<CustomTextureVideoView>(R.id.texturevideoview_item_player_video)
        // ShadowMediaPlayer needs info for a data source before it can prepare it, so the video's
        // uri is registered as a 1000 ms clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video.videoUri), ShadowMediaPlayer.MediaInfo(1000, 0))
        // After the view gets a 480 by 800 surface and idle runs, the video must be as wide as the
        // screen.
        video.onSurfaceTextureAvailable(SurfaceTexture(0), 480, 800)
        idle()
        assertEquals(player.resources.displayMetrics.widthPixels, video.layoutParams.width)

        second.itemView.findViewById<View>(R.id.imageview_item_player_play).performClick()
        assertSame(second, player.playerAdapter.currentHolder)
        assertEquals(View.VISIBLE, second.itemView.visibility(R.id.texturevideoview_item_player_video))
        // The cell played before shows its picture and play button again.
        assertEquals(View.GONE, first.itemView.visibility(R.id.texturevideoview_item_player_video))
        assertEquals(View.VISIBLE, first.itemView.visibility(R.id.imageview_item_player_image))
        assertEquals(View.VISIBLE, first.itemView.visibility(R.id.imageview_item_player_play))

        // A playing cell that is scrolled out of sight stops.
        PlayerScrollListener(player).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE)
        assertEquals(null, player.playerAdapter.currentHolder)
        assertEquals(View.GONE, second.itemView.visibility(R.id.texturevideoview_item_player_video))
        assertEquals(View.VISIBLE, second.itemView.visibility(R.id.imageview_item_player_play))
    }

    @Test
    fun aChallengedAccountIsSentToVerification() {
        app.cookieHelper.setCookie(startServer().signIn("erin"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // erin's account meets a challenge when the highlight is loaded.
        val intent = PlayerActivity.createIntent(app, "2001", "highlight:3001", HighlightType.Highlight)
        Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        var started: android.content.Intent? = null
        waitFor {
            nextStarted()?.takeIf { it.component?.className == io.syteno.storysaverforinsta.ui.verification.VerificationActivity::class.java.name }
                ?.also { started = it } != null
        }
        assertEquals(true, started!!.getStringExtra("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL")!!.endsWith("/challenge/1005/"))
    }
}
