/*
 * Robolectric tests for a user's media screen. The screen loads the user's highlights and stories
 * from the test server into presenter.items and shows the highlights as the first row above a grid
 * of stories. A context menu on a story saves, shares, reposts and plays it. open signs in as the
 * given account, sets up MainActivity first, then starts MediaActivity with the title and pk
 * extras. layout gives the MediaRecycler an exact size so view holders exist, and texts gathers
 * every TextView's text under a view. The tests also cover the ad counter, the empty state and a
 * challenged account.
 */
package io.syteno.storysaverforinsta.ui.media

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import app.ads.AdHelper
import app.download.FileDownloader
import app.net.ApiServices
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem
import io.syteno.storysaverforinsta.ui.media.highlights.HighlightsActivity
import io.syteno.storysaverforinsta.ui.player.PlayerActivity
import io.syteno.storysaverforinsta.ui.verification.VerificationActivity
import io.syteno.storysaverforinsta.ui.widget.MediaRecycler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.highlights.HighlightsGroup
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MediaActivityTest : AppTestBase() {

    private fun open(user: String, pk: String, account: String = "alice"): MediaActivity {
        // Lets a second open in the same test reuse the running server; startServer runs only when
        // startedServer throws or gives null.
        val server = runCatching { startedServer() }.getOrNull() ?: startServer()
        app.cookieHelper.setCookie(server.signIn(account))
        val intent = MediaActivity.createIntent(app)
            .putExtra("io.syteno.storysaverforinsta.TITLE_KEY", user)
            .putExtra("io.syteno.storysaverforinsta.PK_KEY", pk)
        // The user's media are opened from the main screen, which hands the session to the API.
        Robolectric.buildActivity(io.syteno.storysaverforinsta.ui.reel.MainActivity::class.java).setup()
        return Robolectric.buildActivity(MediaActivity::class.java, intent).setup().get()
    }

    private fun layout(media: MediaActivity): MediaRecycler {
        val list = media.findViewById<MediaRecycler>(R.id.recyclerview_media)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        // The tests read cells up to position 3, so the list gets a full 1600 px height.
        list.layout(0, 0, 480, 1600)
        return list
    }


    /**
     * Collects text depth-first through the view tree; views that are neither a TextView nor a
     * ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun everySixthMenuOpeningPostsTheAdTaskWhichShowsNoAd() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val media = open("bob", "1002")
        waitFor { media.presenter.items.size == 4 }
        val list = layout(media)
        // The counter is static, so it is reset before counting: five taps bring it from 0 to 5.
        AdHelper.AutoCacheHelper.counter = 0
        repeat(5) { list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() }
        assertEquals(5, AdHelper.AutoCacheHelper.counter)
        idle()
        // After five menu openings, nothing is left queued on the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
        // The sixth opening must leave a task queued; running 300 ms of looper time executes it,
        // and the activity must still be open afterwards, with no ad shown.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(!shadowOf(Looper.getMainLooper()).isIdle)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertTrue(!media.isFinishing)
    }

    @Test
    fun showsTheUsersStoriesWithVideoMarksUnderTheirHighlightsRow() {
        val media = open("bob", "1002")
        // Four items are expected: the highlights group and three stories.
        waitFor { media.presenter.items.size == 4 }
        assertEquals("bob", media.findViewById<Toolbar>(R.id.toolbar).title)
        val items = media.presenter.items
        assertTrue(items[0] is HighlightsGroup)
        assertEquals(listOf("Summer", "Trips"), (items[0] as HighlightsGroup).items.map { it.title })
        assertEquals(listOf("2006", "2001", "2002"), items.drop(1).map { (it as ReelMediaItem).id })
        // The API client also takes the stories request of the user's own feed.
        assertNotNull(ApiServices.getInstance().instaApi.getUserStories("1002"))
        val list = layout(media)
        val spans = (list.layoutManager as GridLayoutManager).spanSizeLookup
        // The highlights row takes 3 spans, and a story takes 1.
        assertEquals(3, spans.getSpanSize(0))
        assertEquals(1, spans.getSpanSize(1))
        // Position 3 is story 2002, which shows the video indicator; position 1 is story 2006, an
        // image, where the indicator is gone.
        val video = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.imageview_item_story_indicator).visibility)
        val image = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.GONE, image.findViewById<View>(R.id.imageview_item_story_indicator).visibility)
    }

    @Test
    fun noStoriesShowsTheEmptyViewAndAChallengeOpensVerification() {
        // alice sees no stories for dave, pk 1004, so the empty text must show.
        val empty = open("dave", "1004")
        waitFor { empty.findViewById<View>(R.id.textview_media_empty).visibility == View.VISIBLE }

        // Signed in as erin, the same request for bob meets a challenge; the screen must start
        // verification and stay open.
        val challenged = open("bob", "1002", account = "erin")
        var started: Intent? = null
        // Each poll takes the next started intent and keeps it only when it targets
        // VerificationActivity, so other starts are passed over.
        waitFor { nextStarted()?.takeIf { it.component?.className == VerificationActivity::class.java.name }?.also { started = it } != null }
        assertEquals(VerificationActivity::class.java.name, started!!.component!!.className)
        assertTrue(started!!.getStringExtra("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL")!!.endsWith("/challenge/1005/"))
        assertTrue(!challenged.isFinishing)
    }

    @Test
    fun tappingAHighlightOpensIt() {
        val media = open("bob", "1002")
        waitFor { media.presenter.items.size == 4 }
        // Position 0 is itself a RecyclerView of highlight groups, and it needs its own measure
        // and layout before its cells exist.
        val row = layout(media).findViewHolderForAdapterPosition(0)!!.itemView as androidx.recyclerview.widget.RecyclerView
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        row.layout(0, 0, 480, 200)
        // Cell 1 is Trips, the second group, and it is passed on with the id highlight:3002.
        row.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val highlight = nextStarted()
        assertEquals(HighlightsActivity::class.java.name, highlight.component!!.className)
        assertEquals("Trips", highlight.getStringExtra("io.syteno.storysaverforinsta.EXTRA_TITLE"))
        assertEquals("highlight:3002", highlight.getStringExtra("io.syteno.storysaverforinsta.EXTRA_ITEM_ID"))
    }

    @Test
    fun storyMenuSavesSharesRepostsAndPlays() {
        allowDownloads()
        val media = open("bob", "1002")
        waitFor { media.presenter.items.size == 4 }
        val list = layout(media)
        // Tapping story 2006 opens its context menu, and the recycler keeps that cell's info for
        // the menu items below.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val menuInfo = list.contextMenuInfo as MediaRecycler.RecyclerContextMenuInfo
        assertEquals("2006", menuInfo.itemId)
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

        media.onContextItemSelected(menuItem(R.id.action_save, menuInfo))
        // Saving queues exactly one DownloadManager request.
        assertEquals(1, downloads.requestCount)
        completeDownload()
        // The saved file is shared and reposted without another download.
        media.onContextItemSelected(menuItem(R.id.action_share, menuInfo))
        media.onContextItemSelected(menuItem(R.id.action_repost, menuInfo))
        idle()
        assertEquals(0, downloads.requestCount)
        // The Image saved message must appear somewhere among the window's views.
        assertTrue(texts(media.window.decorView).contains("Image saved"))
        // The most recent start first: the repost, then the share.
        val repost = nextStarted()
        assertEquals(Intent.ACTION_VIEW to "image/png", repost.action to repost.type)
        // The repost views the same png that the save put under Download/StorySaver.
        assertTrue(repost.data!!.path!!.endsWith("/Download/StorySaver/Media.example-bob_story_2006.png"))
        val share = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/png", send.action to send.type)
        // Play opens the player at story 2006.
        media.onContextItemSelected(menuItem(R.id.action_play, menuInfo))
        val play = nextStarted()
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals("2006", play.getStringExtra("io.syteno.storysaverforinsta.EXTRA_ITEM_ID"))
    }
}
