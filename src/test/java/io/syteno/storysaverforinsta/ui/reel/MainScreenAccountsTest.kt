/*
 * Tests the accounts side of MainActivity: the drawer built from the signed-in user and the stored
 * user rows, switching and removing accounts, sign-out, the update offer and its download, the
 * one-time rename of saved files, and the certificate warning after a failed TLS handshake.
 * Accounts are prepared by writing UserDb rows through app.database.userDao() and a cookie through
 * app.cookieHelper before the activity is built. Results are read back from the same DAO, the
 * cookie helper, Robolectric shadows of dialogs, toasts and DownloadManager, and the intents the
 * activity starts.
 */
package io.syteno.storysaverforinsta.ui.reel

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.download.FileDownloader
import app.net.ApiServices
import app.network.interceptor.AuthHeaderInterceptor
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.entity.AuthHolder
import io.syteno.storysaverforinsta.model.data.database.UserDb
import io.syteno.storysaverforinsta.ui.login.LoginActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import javax.net.ssl.SSLHandshakeException
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MainScreenAccountsTest : AppTestBase() {

    /**
     * A getter, so each use asks app.database for the DAO again.
     */
    private val users get() = app.database.userDao()

    /**
     * Usernames of the drawer's account entries, in adapter order.
     */
    private fun drawerNames(main: MainActivity) = main.accountsAdapter.items.map { it.username }

    @Test
    fun signedInUserAndStoredAccountsFillTheDrawerAndATapSwitches() {
        val server = startServer()
        val alice = server.signIn("alice")
        val bob = server.signIn("bob")
        // Two rows for pk 1001 with outdated cookies form a duplicate that the activity is
        // expected to collapse on start.
        users.insert(UserDb(null, "1001", "alice", "old", ""))
        users.insert(UserDb(null, "1001", "alice", "older", ""))
        users.insert(UserDb(null, "1002", "bob", bob, ""))
        app.cookieHelper.setCookie(alice)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.accountsAdapter.items.isNotEmpty() }
        assertEquals("alice", main.findViewById<TextView>(R.id.textview_nav_header_username).text.toString())
        assertEquals("Alice Archer", main.findViewById<TextView>(R.id.textview_nav_header_fullname).text.toString())
        // The duplicate rows were replaced by one with the current cookie.
        assertEquals(listOf(alice), users.getUsersByPk("1001").map { it.cookie })
        // Other stored accounts come before the current one: bob first, then alice.
        assertEquals(listOf("bob", "alice"), drawerNames(main))
        // itemCount is one more than the two accounts; the extra last position is the entry that
        // opens LoginActivity when clicked below.
        assertEquals(3, main.accountsAdapter.itemCount)

        // Clicking bob at position 0 switches the cookie to his at once, and the tray then reloads
        // with the stories of the accounts bob follows.
        main.onAccountClicked(0)
        assertEquals(bob, app.cookieHelper.getCookie())
        waitFor { main.reelAdapter.trays.map { it.user!!.username } == listOf("carol", "alice") }

        main.onAccountClicked(2)
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun aCookieWithoutUserIdIsDroppedAndSignOutLeavesForTheLogin() {
        startServer()
        // Without ds_user_id the cookie names no user, so setup finishes the activity, clears the
        // cookie and opens the login.
        app.cookieHelper.setCookie("sessionid=abc")
        val broken = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Checked right after setup, with no wait, so this path must complete during setup itself.
        assertTrue(broken.isFinishing)
        assertEquals("", app.cookieHelper.getCookie())
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)

        app.cookieHelper.setCookie(startedServer().signIn("alice"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // clickMenuItem calls the options-menu handler directly; sign-out clears the cookie and
        // finishes the screen before it returns.
        shadowOf(main).clickMenuItem(R.id.action_sign_out)
        assertEquals("", app.cookieHelper.getCookie())
        assertTrue(main.isFinishing)
    }

    @Test
    fun removingTheCurrentAccountSwitchesToTheFirstOneLeft() {
        val server = startServer()
        val bob = server.signIn("bob")
        // alice is signed in through the cookie, while bob exists only as a stored row.
        app.cookieHelper.setCookie(server.signIn("alice"))
        users.insert(UserDb(null, "1002", "bob", bob, ""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the activity has put the current account in the drawer before removing it.
        waitFor { drawerNames(main).contains("alice") }
        shadowOf(main).clickMenuItem(R.id.action_remove_account)
        // Removing the current account deletes its row and switches the cookie to the one account
        // left, keeping the screen open instead of going to the login.
        assertEquals(listOf("bob"), users.getUsers().map { it.username })
        assertEquals(bob, app.cookieHelper.getCookie())
        assertFalse(main.isFinishing)
    }

    @Test
    fun aNewerBuildIsOfferedAndItsDownloadReachesTheScreen() {
        val server = startServer()
        app.cookieHelper.setCookie(server.signIn("alice"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var dialog: AlertDialog? = null
        // The update offer appears after an asynchronous check, so the latest dialog is polled
        // until it is an AlertDialog.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.also { dialog = it } != null }
        assertEquals("Version 33 is out",
            dialog!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The positive button enqueues a download; idle lets pending main-thread work run so the
        // request is recorded before it is counted.
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        // FileDownloader keys its pending downloads by the DownloadManager id, so its first key
        // finds the request the shadow recorded.
        val id = FileDownloader.getInstance(app).pendingDownloads.keyAt(0)
        val request = downloads.getRequest(id)
        assertTrue(shadowOf(request).uri.toString().endsWith("/app.vendor.example/v1/download/storysaver-33.apk"))

        // Once the download completes, the app reports where the file went in a toast and keeps
        // the screen open.
        completeDownload()
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Update saved to") == true }
        assertFalse(main.isFinishing)
    }

    @Test
    fun savedFilesAreRenamedOnceAndTheAppsOwnDownloadsKeepTheirNames() {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StorySaver")
        dir.mkdirs()
        // Worked example: StorySaver_a.jpg is expected to become StorySaver.Org-a.jpg, while
        // Media.example-bob_b.jpg keeps its name.
        File(dir, "StorySaver_a.jpg").writeText("a")
        File(dir, "Media.example-bob_b.jpg").writeText("b")
        startServer()
        app.cookieHelper.setCookie(startedServer().signIn("alice"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(setOf("StorySaver.Org-a.jpg", "Media.example-bob_b.jpg"), dir.list()!!.toSet())
        // The toast counts only the files actually renamed, one here.
        assertEquals("1 saved files renamed", ShadowToast.getTextOfLatestToast())

        // A file of the old pattern added after the first start keeps its name on the next start:
        // the rename runs once, not on every start.
        File(dir, "StorySaver_c.jpg").writeText("c")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(File(dir, "StorySaver_c.jpg").exists())
    }

    @Test
    fun aFailedHandshakeRaisesTheCertificateWarningAndProceedIsStored() {
        // A server that drops every connection ends the TLS handshake before it starts.
        val socket = ServerSocket(0)
        // Each connection is accepted and closed at once on a daemon thread; runCatching swallows
        // the exception accept throws once the socket is closed, and the loop then ends.
        thread(isDaemon = true) { while (!socket.isClosed) runCatching { socket.accept().close() } }
        // AuthHeaderInterceptor is the only app code on this client, so it is what sets
        // ApiServices' sslHandshakeFailed flag when the handshake fails.
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor(AuthHolder(arrayOf("Cookie", "sessionid=x")))).build()
        // The exception is kept instead of thrown so its type can be checked.
        val failure = runCatching {
            client.newCall(Request.Builder().url("https://127.0.0.1:${socket.localPort}/").build()).execute()
        }.exceptionOrNull()
        socket.close()
        assertTrue(failure is SSLHandshakeException)
        assertTrue(ApiServices.getInstance().sslHandshakeFailed)

        startServer()
        app.cookieHelper.setCookie(startedServer().signIn("alice"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // With the flag set, the next start shows the certificate warning; it is picked out by
        // title because other dialogs, such as the update offer, may be shown too.
        val dialog = ShadowDialog.getShownDialogs().map { it as AlertDialog }.first {
            it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == app.getString(R.string.ss_title_cert_warning)
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Proceeding stores the choice in preferences and clears the flag.
        assertTrue(app.preferences.isCertProceed())
        assertFalse(ApiServices.getInstance().sslHandshakeFailed)
    }
}
