/*
 * Drives MainActivity under Robolectric against the server that startServer runs, checking the
 * story tray list, pull-to-refresh, row and avatar taps, the favourite heart and how errors reach
 * the screen. Each test opens the screen through open, which puts the server's sign-in cookie into
 * app.cookieHelper before the activity is built, so the first load already carries that session.
 * Trays arrive asynchronously, so tests wait for reelAdapter.trays to fill before reading rows,
 * and row forces a layout so the RecyclerView has bound view holders to inspect or click.
 */
package io.syteno.storysaverforinsta.ui.reel

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.login.LoginActivity
import io.syteno.storysaverforinsta.ui.media.MediaActivity
import io.syteno.storysaverforinsta.ui.verification.VerificationActivity
import io.syteno.storysaverforinsta.ui.widget.refresh.PullRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import app.feed.stories.ActionRenderer
import app.model.action.Action
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestBase() {

    /**
     * The server starts first, the cookie is set next and the activity is built last; with a null
     * account no cookie is set, and the activity starts with whatever cookie app.cookieHelper
     * already holds.
     */
    private fun open(account: String?): MainActivity {
        val server = startServer()
        if (account != null) app.cookieHelper.setCookie(server.signIn(account))
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The !! makes a tray without a user fail the test instead of being skipped.
     */
    private fun usernames(main: MainActivity) = main.reelAdapter.trays.map { it.user!!.username }

    /**
     * A RecyclerView binds no rows until it is measured and laid out, so a fixed 480 by 800 pass
     * is forced here; a position outside that area has no view holder, and the !! turns that into
     * a failure.
     */
    private fun row(main: MainActivity, position: Int): View {
        val list = main.findViewById<RecyclerView>(R.id.recyclerview_reel)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun trayListsFollowedAccountsWithStoriesNewestFirst() {
        val main = open("alice")
        waitFor { main.reelAdapter.trays.isNotEmpty() }
        // The expected order, carol then bob then erin, is the newest-story-first order of the
        // accounts alice follows in the server's data.
        assertEquals(listOf("carol", "bob", "erin"), usernames(main))
        assertEquals("carol", row(main, 0).findViewById<TextView>(R.id.textview_item_reel_username).text)
        assertEquals("Carol Cook", row(main, 0).findViewById<TextView>(R.id.textview_item_reel_fullname).text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.textview_reel_empty).visibility)
    }

    @Test
    fun pullingTheListLoadsTheTrayAgain() {
        val main = open("alice")
        waitFor { main.reelAdapter.trays.isNotEmpty() }
        // The server's story list is cast to a mutable list so a story can be added after the
        // first load; only a later fetch can see it.
        @Suppress("UNCHECKED_CAST")
        (startedServer().data.stories as MutableList<StandInServer.Story>)
            .add(StandInServer.Story("2999", "1004", 1765999999, 1))
        // Like the list, the refresh layout needs a measure and layout pass before touches at
        // given coordinates reach it.
        val refresh = main.findViewById<PullRefreshLayout>(R.id.refreshlayout_reel)
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        refresh.layout(0, 0, 480, 800)
        val time = SystemClock.uptimeMillis()
        // A down at y 10, moves to 100 and 400 and an up at 400 make a 390 pixel downward drag,
        // which the test expects to start a refresh; all four events share one timestamp.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 100f,
                MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
        }
        // Refreshing is checked at once, so it must begin on the up event itself, before any
        // answer arrives.
        assertTrue(refresh.isRefreshing)
        // The added story is expected to put dave's tray first, and the indicator is expected to
        // clear once that reload is done.
        waitFor { usernames(main).firstOrNull() == "dave" }
        waitFor { !refresh.isRefreshing }
    }

    @Test
    fun tappingARowOpensTheUsersMediaAndTheAvatarTheirProfile() {
        val main = open("alice")
        waitFor { main.reelAdapter.trays.isNotEmpty() }
        // Position 1 is bob, following the order checked in the first test.
        row(main, 1).performClick()
        val media = nextStarted()
        assertEquals(MediaActivity::class.java.name, media.component!!.className)
        assertEquals("bob", media.getStringExtra("io.syteno.storysaverforinsta.TITLE_KEY"))
        assertEquals("1002", media.getStringExtra("io.syteno.storysaverforinsta.PK_KEY"))
        // The avatar has its own click handler: instead of MediaActivity it starts an ACTION_VIEW
        // intent whose data ends with the username.
        row(main, 1).findViewById<View>(R.id.imageview_item_reel_userpic).performClick()
        val profile = nextStarted()
        assertEquals(Intent.ACTION_VIEW, profile.action)
        assertTrue(profile.data.toString().endsWith("/bob"))
    }

    @Test
    fun heartAddsAndRemovesAFavouriteThatTheTrayMarksAfterARestart() {
        val main = open("alice")
        waitFor { main.reelAdapter.trays.isNotEmpty() }
        // Position 2 is erin; the heart's selected state shows whether that account is a
        // favourite.
        val heart = row(main, 2).findViewById<View>(R.id.imageview_item_reel_favorite)
        heart.performClick()
        assertTrue(heart.isSelected)
        val dao = app.database.favoriteDao()
        // The click writes to the favorites table before returning, so the DAO is read without
        // waiting.
        assertEquals(listOf("erin"), dao.getFavorites().map { it.username })

        // A second MainActivity in the same app reads the favourite back from the database, so the
        // adapter marks position 2 and not position 0.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { again.reelAdapter.trays.isNotEmpty() && again.reelAdapter.isSelected(2) }
        assertFalse(again.reelAdapter.isSelected(0))

        // A second click deletes the row and also drops it from the adapter's favorites list.
        row(again, 2).findViewById<View>(R.id.imageview_item_reel_favorite).performClick()
        assertEquals(emptyList<String>(), dao.getFavorites().map { it.username })
        assertEquals(emptyList<String>(), again.reelAdapter.favorites.map { it.username })
    }

    @Test
    fun errorsReachTheScreen() {
        // An account with a challenge is sent to the verification page.
        val challenged = open("erin")
        // The start comes after the asynchronous load, so waitForStarted polls for it.
        val verification = waitForStarted()
        assertEquals(VerificationActivity::class.java.name, verification.component!!.className)
        assertTrue(verification.getStringExtra("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL")!!
            .endsWith("/challenge/1005/"))
        // The main screen stays open underneath the verification page.
        assertFalse(challenged.isFinishing)

        // A session the server does not know is sent to sign in again.
        app.cookieHelper.setCookie("ds_user_id=1001; sessionid=unknown")
        // This activity finishes itself and starts LoginActivity.
        val signedOut = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { signedOut.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)

        // No server: the empty state.
        startedServer().stop()
        // The cookie still carries ds_user_id; a cookie without one makes the activity leave for
        // the login before any request, as the accounts tests check.
        app.cookieHelper.setCookie("ds_user_id=1001; sessionid=x")
        val offline = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With the connection failing, the empty-state text becomes visible.
        waitFor { offline.findViewById<View>(R.id.textview_reel_empty).visibility == View.VISIBLE }

        // Any other failure is only a message: a failure without one keeps the session and the screen.
        ActionRenderer(Action.ErrorAction("")).run(offline)
        assertFalse(offline.isFinishing)
    }

    /**
     * Keeps the first non-null result of nextStarted from inside the wait condition and returns
     * it, since the wait itself yields no value.
     */
    private fun waitForStarted(): Intent {
        var intent: Intent? = null
        waitFor { nextStarted()?.also { intent = it } != null }
        return intent!!
    }
}
