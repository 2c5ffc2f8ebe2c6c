package io.syteno.storysaverforinsta.ui.auth

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.launch.LauncherActivity
import io.syteno.storysaverforinsta.ui.reel.MainActivity
import app.network.interceptor.ErrorPageProvider
import mozilla.components.browser.errorpages.ErrorType
import mozilla.components.browser.engine.system.SystemEngineSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthActivityTest : AppTestBase() {

    /**
     * The flag picks the mode through the start intent; the controller is returned so a test can
     * drive the lifecycle.
     */
    private fun open(instagram: Boolean) =
        Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.createIntent(app, instagram)).setup()

    /**
     * Empty when nothing has been loaded as data yet, so the contains checks keep waiting.
     */
    private fun page(auth: AuthActivity) =
        shadowOf((auth.engine as SystemEngineSession).webView).lastLoadDataWithBaseURL?.data.orEmpty()

    @Test
    fun signingInStoresTheSessionAndReturnsToTheLauncher() {
        val server = startServer()
        // An older session is stored in the app, yet once the page shows, the web view's own store
        // must hold no session cookie for the server.
        app.cookieHelper.setCookie("ds_user_id=9; sessionid=old")
        val auth = open(true).get()
        waitFor { page(auth).contains("Sign in") }
        assertEquals(View.GONE, auth.findViewById<ProgressBar>(R.id.progressbar_auth).visibility)
        assertFalse(app.cookieHelper.isSessionCookie(android.webkit.CookieManager.getInstance().getCookie(server.url)))

        auth.engine.loadUrl("${server.url}/www.instagram.com/accounts/login/ajax/?username=alice&password=alice-pass")
        waitFor { app.cookieHelper.getCookie().contains("ds_user_id=1001") }
        assertTrue(app.cookieHelper.isSessionCookie(app.cookieHelper.getCookie()))
        // The last event caught by AppTestBase's listener must carry the AuthIg category and the
        // Login action.
        assertEquals("AuthIg" to "Login", events.last().params["CATEGORY"] to events.last().params["ACTION"])
        val launcher = nextStarted()
        assertEquals(LauncherActivity::class.java.name, launcher.component!!.className)
        // Only these two flags are compared: the launcher must start a new task with the old one
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            launcher.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // Starting the launcher with that intent now routes to the main screen.
        Robolectric.buildActivity(LauncherActivity::class.java, launcher).setup()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun wrongPasswordStoresNothing() {
        val server = startServer()
        val auth = open(true).get()
        auth.engine.loadUrl("${server.url}/www.instagram.com/accounts/login/ajax/?username=alice&password=nope")
        // The page shows the rejection text, no cookie is stored and no activity is started.
        waitFor { page(auth).contains("not right") }
        assertEquals("", app.cookieHelper.getCookie())
        assertEquals(null, nextStarted())
    }

    @Test
    fun facebookDialogAndItsDenialSwitchTheModes() {
        val server = startServer()
        val instagram = open(true).get()
        waitFor { page(instagram).contains("Log in with Facebook") }
        // Loading the Facebook OAuth dialog finishes this Instagram-mode screen and starts the
        // screen again in the other mode.
        instagram.engine.loadUrl("${server.url}/m.facebook.com/dialog/oauth?client_id=app")
        waitFor { instagram.isFinishing }
        val facebook = nextStarted()
        // The default here is true, so the check passes only if the extra is present and false.
        assertFalse(facebook.getBooleanExtra("io.syteno.storysaverforinsta.EXTRA_IS_IG", true))

        val fb = Robolectric.buildActivity(AuthActivity::class.java, facebook).setup().get()
        waitFor { page(fb).contains("Cancel") }
        // Cancelling the dialog switches back, and the default of false makes the next check need
        // the extra present and true.
        fb.engine.loadUrl("${server.url}/m.facebook.com/dialog/oauth/cancel")
        waitFor { fb.isFinishing }
        assertTrue(nextStarted().getBooleanExtra("io.syteno.storysaverforinsta.EXTRA_IS_IG", false))
    }

    @Test
    fun backWalksTheHistoryBeforeLeavingAndDestroyClosesTheSession() {
        val server = startServer()
        val controller = open(true)
        val auth = controller.get()
        waitFor { page(auth).contains("Sign in") }
        auth.engine.loadUrl("${server.url}/www.instagram.com/challenge/1005/")
        waitFor { page(auth).contains("Confirm") }
        // The first back goes from the challenge page to the sign-in page without finishing; the
        // second, with no history left, finishes the activity.
        auth.onBackPressed()
        waitFor { page(auth).contains("Sign in") }
        assertFalse(auth.isFinishing)
        auth.onBackPressed()
        assertTrue(auth.isFinishing)
        // After destroy, the session use cases hold no selected session.
        controller.pause().stop().destroy()
        assertEquals(null, auth.sessionUseCases.selectedSession)
    }

    @Test
    fun aFailedLoadWithoutItsUrlStillShowsTheErrorPage() {
        val auth = open(true).get()
        // A null URI is passed for the failed request, yet the error page is still loaded and
        // shows the title for the error type.
        ErrorPageProvider(app).onErrorRequest(auth.engine, ErrorType.UNKNOWN, null)
        assertTrue(page(auth).contains(app.getString(ErrorType.UNKNOWN.titleRes)))
    }
}
