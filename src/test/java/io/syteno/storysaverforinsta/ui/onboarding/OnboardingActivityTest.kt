/*
 * Robolectric tests for the five-page onboarding, which MainActivity starts while the
 * PREF_ONBOARDING_SHOWN preference is false. The start and skip buttons both set that preference
 * and finish the screen, and shown reads it back.
 */
package io.syteno.storysaverforinsta.ui.onboarding

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.reel.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest : AppTestBase() {

    private fun shown() = app.preferences.pref.getBoolean("io.syteno.storysaverforinsta.PREF_ONBOARDING_SHOWN", false)

    @Test
    fun theFirstStartShowsFivePagesOnceAndStartEndsIt() {
        // The flag is cleared and committed first, so MainActivity reads false and starts
        // onboarding.
        app.preferences.editor.putBoolean("io.syteno.storysaverforinsta.PREF_ONBOARDING_SHOWN", false).commit()
        app.cookieHelper.setCookie(startServer().signIn("alice"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val intent = nextStarted()
        assertEquals(OnboardingActivity::class.java.name, intent.component!!.className)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val pager = onboarding.findViewById<ViewPager2>(R.id.viewpager_onboarding)
        assertEquals(5, pager.adapter!!.itemCount)
        // Next moves the pager from page 0 to page 1.
        onboarding.findViewById<View>(R.id.button_onboarding_next).performClick()
        assertEquals(1, pager.currentItem)
        // Pressing back on page 1 must not finish the screen.
        onboarding.onBackPressed()
        assertFalse(onboarding.isFinishing)

        // The open button starts a view intent whose url ends in /example_account.
        onboarding.findViewById<View>(R.id.button_onboarding_open).performClick()
        val profile = nextStarted()
        assertEquals(Intent.ACTION_VIEW, profile.action)
        assertTrue(profile.data.toString().endsWith("/example_account"))

        // Start sets the flag, finishes the screen and logs an event with ACTION Start.
        onboarding.findViewById<View>(R.id.button_onboarding_start).performClick()
        assertTrue(shown())
        assertTrue(onboarding.isFinishing)
        assertEquals("Start", events.last().params["ACTION"])

        // With the flag set, a new MainActivity starts nothing, so onboarding appears only once.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(null, nextStarted())
    }

    @Test
    fun skipAlsoEndsIt() {
        app.preferences.editor.putBoolean("io.syteno.storysaverforinsta.PREF_ONBOARDING_SHOWN", false).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(R.id.button_onboarding_skip).performClick()
        assertTrue(shown())
        assertTrue(onboarding.isFinishing)
    }
}
