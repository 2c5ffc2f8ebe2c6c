package io.syteno.storysaverforinsta.sample_app

import android.content.Intent
import app.sample.SampleFragment
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SampleActivityTest : AppTestBase() {

    @Test
    fun buttonsKeepClearAndRestoreTheCookieAndLookAUserUp() {
        // signIn returns the session cookie for the user; it is stored as the app's cookie before
        // the screen opens.
        val cookie = startServer().signIn("alice")
        app.cookieHelper.setCookie(cookie)
        val sample = Robolectric.buildActivity(SampleActivity::class.java,
            Intent().setClassName(app, SampleActivity::class.java.name)).setup().get()
        val fragment = sample.supportFragmentManager.fragments.single() as SampleFragment
        // Clicks the view with the given id.
        val button = { id: Int -> sample.findViewById<android.view.View>(id).performClick() }

        button(R.id.save_cookie_to_memory)
        // Saving to memory copies the stored cookie into the fragment's view model.
        waitFor { fragment.viewModel.cookie == cookie }
        button(R.id.clear_cookie)
        // The stored cookie becomes empty; saving to preferences then writes the copy in memory
        // back, so the original cookie returns.
        waitFor { app.cookieHelper.getCookie() == "" }
        button(R.id.save_cookie_to_preferences)
        waitFor { app.cookieHelper.getCookie() == cookie }

        button(R.id.david_beckham)
        // The lookup's result is seen only in the log, under the GTA5 tag.
        waitFor { ShadowLog.getLogsForTag("GTA5").any { it.msg == "response : David Beckham davidbeckham" } }
    }
}
