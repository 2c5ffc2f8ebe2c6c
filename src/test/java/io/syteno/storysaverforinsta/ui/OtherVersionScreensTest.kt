package io.syteno.storysaverforinsta.ui

import android.content.Intent
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import androidx.viewpager.widget.ViewPager
import io.syteno.storysaverforinsta.ui.login.LoginActivity
import io.syteno.storysaverforinsta.ui.media.HomeMediaActivity
import io.syteno.storysaverforinsta.ui.widget.MediaRecycler
import io.syteno.storysaverforinsta.ui.reel.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens of another version of the app, each started by its intent. */
@RunWith(RobolectricTestRunner::class)
class OtherVersionScreensTest : AppTestBase() {

    @Test
    fun launcherRoutesByTheStoredSession() {
        // The API client that the launcher builds is kept for the process, so it is built through the stand-in.
        startServer()
        // With no stored cookie, the launcher starts the login screen.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        // A cookie with ds_user_id and sessionid counts as a session, so this launcher goes to the
        // main screen and finishes itself.
        app.cookieHelper.setCookie("ds_user_id=1; sessionid=1%3Aabc")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun webSignInHandsItsSessionToTheMainScreen() {
        val server = startServer()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val web = auth.findViewById<WebView>(R.id.webview)
        // The sign-in page is loaded from the server URL, with the host as the first path segment.
        assertEquals("${server.url}/www.instagram.com/accounts/login/", shadowOf(web).lastLoadedUrl)

        // A page whose certificate is not valid is not loaded, whichever button is tapped.
        var answer = ""
        // Records which answer the client gives to the certificate error.
        val handler = object : SslErrorHandler() {
            override fun proceed() { answer = "proceed" }
            override fun cancel() { answer = "cancel" }
        }
        // A null SslError is passed; the client shows a dialog, and its positive button is tapped.
        shadowOf(web).webViewClient.onReceivedSslError(web, handler, null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Even the positive button ends in cancel.
        assertEquals("cancel", answer)

        // The sign-in page leaves the session cookie in the web view's store, then moves on.
        val next = "${server.url}/www.instagram.com/"
        // The name=value pairs of the session cookie are set one by one for the next page's URL,
        // as a web sign-in would leave them.
        server.signIn("alice").split("; ").forEach { CookieManager.getInstance().setCookie(next, it) }
        // Moving to the home page is the point at which the client copies the cookies into the app
        // and starts the main screen.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(app.cookieHelper.getCookie().contains("sessionid="))
        assertTrue(auth.isFinishing)
    }

    @Test
    fun homeMediaListsAUsersStoriesSharesOneAndOpensThePlayer() {
        allowDownloads()
        app.cookieHelper.setCookie(startServer().signIn("alice"))
        val intent = Intent(app, HomeMediaActivity::class.java)
            .putExtra(HomeMediaActivity.TITLE_KEY, "carol").putExtra(HomeMediaActivity.PK_KEY, "1003")
        val home = Robolectric.buildActivity(HomeMediaActivity::class.java, intent).setup().get()
        val grid = home.findViewById<MediaRecycler>(R.id.grid_media)
        waitFor { grid.adapter!!.itemCount == 3 }
        val pager = home.findViewById<ViewPager>(R.id.pager_media)
        assertEquals(2, pager.adapter!!.count)

        // Opens the context menu for the second story; the first fragment then gets the share item
        // along with the grid's menu info.
        grid.showContextMenuFor(1, "")
        home.supportFragmentManager.fragments.first().onContextItemSelected(menuItem(R.id.action_share, grid.contextMenuInfo!!))
        // Sharing waits for the download; completing it makes the app start a chooser whose
        // wrapped intent carries the media type.
        completeDownload()
        val share = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", share.type)

        // Scrolling to an item switches the pager to index 1, and back returns it to 0.
        home.scrollToPosition(2)
        idle()
        assertEquals(1, pager.currentItem)
        home.onBackPressed()
        assertEquals(0, pager.currentItem)
    }
}
