/*
 * Robolectric tests for how the launcher routes on the session cookie. Without a usable session it
 * opens LoginActivity and finishes. With a session it opens MainActivity and raises a launch
 * counter kept in preferences, which loggedInLaunches reads with 0 as its default.
 */
package io.syteno.storysaverforinsta.ui.launch

import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.ui.login.LoginActivity
import io.syteno.storysaverforinsta.ui.reel.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest : AppTestBase() {

    @Test
    fun withoutSessionOpensLogin() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(launcher.isFinishing)
        assertEquals(0, loggedInLaunches())
    }

    @Test
    fun withSessionCountsAndOpensMainScreen() {
        app.cookieHelper.setCookie("ds_user_id=1; sessionid=1%3Aabc")
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        // A second launch makes the counter 2, so each launch with a session adds one.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertEquals(2, loggedInLaunches())
    }

    @Test
    fun emptiedSessionCookieIsNoSession() {
        // The sessionid part here is emptied, so the cookie must count as no session.
        app.cookieHelper.setCookie("ds_user_id=1; sessionid%3D%3B")
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    private fun loggedInLaunches() =
        app.preferences.pref.getInt("io.syteno.storysaverforinsta.PREF_LOGGED_IN_LAUNCH_COUNTER", 0)
}
