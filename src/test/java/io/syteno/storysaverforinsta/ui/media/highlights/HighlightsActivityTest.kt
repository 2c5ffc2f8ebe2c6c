/*
 * Robolectric tests for the highlight screen, which open starts for the Summer highlight, id
 * highlight:3001, after signing in as alice and setting up MainActivity. One test checks that the
 * highlight's two items, 2006 and 2001, reach presenter.items and that the toolbar shows Summer.
 * The other lays the MediaRecycler out, opens the menu on item 2001 and goes through save, share,
 * repost and play.
 */
package io.syteno.storysaverforinsta.ui.media.highlights

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.download.FileDownloader
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem
import io.syteno.storysaverforinsta.ui.player.PlayerActivity
import io.syteno.storysaverforinsta.ui.reel.MainActivity
import io.syteno.storysaverforinsta.ui.widget.MediaRecycler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.highlights.HighlightType
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class HighlightsActivityTest : AppTestBase() {

    private fun open(): HighlightsActivity {
        app.cookieHelper.setCookie(startServer().signIn("alice"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val intent = HighlightsActivity.createIntent(app, "Summer", "highlight:3001")
        return Robolectric.buildActivity(HighlightsActivity::class.java, intent).setup().get()
    }


    @Test
    fun showsTheHighlightsItemsUnderItsTitle() {
        val highlights = open()
        waitFor { highlights.presenter.items.size == 2 }
        assertEquals(listOf("2006", "2001"), highlights.presenter.items.map { (it as ReelMediaItem).id })
        // The title is polled rather than read once, and it must become Summer.
        waitFor { highlights.findViewById<Toolbar>(R.id.toolbar).title?.toString() == "Summer" }
    }

    @Test
    fun itemMenuSavesSharesRepostsAndPlays() {
        allowDownloads()
        val highlights = open()
        waitFor { highlights.presenter.items.size == 2 }
        val list = highlights.findViewById<MediaRecycler>(R.id.recyclerview_highlights)
        // An exact size and a layout pass make the cells exist for the tap below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val info = list.contextMenuInfo as MediaRecycler.RecyclerContextMenuInfo
        // Position 1 holds item 2001, so the menu info carries that id.
        assertEquals("2001", info.itemId)

        highlights.onContextItemSelected(menuItem(R.id.item_save_video, info))
        completeDownload()

        highlights.onContextItemSelected(menuItem(R.id.item_share, info))
        highlights.onContextItemSelected(menuItem(R.id.item_repost, info))
        idle()
        // Repost here starts a chooser titled Repost with; it comes first as the most recent
        // start, and the share comes next.
        val repost = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, repost.action)
        assertEquals("Repost with", repost.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val share = nextStarted()
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/png", send.action to send.type)

        highlights.onContextItemSelected(menuItem(R.id.item_play_video, info))
        val play = nextStarted()
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        // Play passes the group id highlight:3001 and the Highlight type to the player.
        assertEquals("highlight:3001", play.getStringExtra("io.syteno.storysaverforinsta.EXTRA_GROUP_ID"))
        assertEquals(HighlightType.Highlight, play.getSerializableExtra("io.syteno.storysaverforinsta.EXTRA_TYPE"))
    }
}
