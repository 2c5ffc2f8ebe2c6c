/*
 * Checks PromoteBanner on MainActivity: it appears with the server's promotion, closing it hides
 * it, logs a Close event for promo-1 and keeps it hidden on later starts, and once the stored
 * PROMOTED key is removed, a click opens the promotion's link, hides the banner and adds promo-1
 * to the promoted list.
 */
package io.syteno.storysaverforinsta.ui.widget

import android.content.Intent
import android.view.View
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.reel.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PromoteBannerTest : AppTestBase() {

    /**
     * Builds a new MainActivity on each call, so every check sees the banner as it is set up at
     * start.
     */
    private fun mainBanner(): PromoteBanner {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return main.findViewById(R.id.promote_banner)
    }

    @Test
    fun thePromotionShowsUntilItIsClosedOrClicked() {
        app.cookieHelper.setCookie(startServer().signIn("alice"))
        val banner = mainBanner()
        waitFor { banner.visibility == View.VISIBLE }
        assertEquals("Try our photo editor", banner.contentText.text)
        banner.closeButton.performClick()
        assertEquals(View.GONE, banner.visibility)
        assertTrue(events.any { it.params["CATEGORY"] == "promo-1" && it.params["ACTION"] == "Close" })
        idle()

        val again = mainBanner()
        // A banner that stays hidden gives nothing to wait for, so the looper runs ten times with
        // 50 ms sleeps, about half a second, before the check.
        repeat(10) { idle(); Thread.sleep(50) }
        assertEquals(View.GONE, again.visibility)

        // Removing PROMOTED forgets the closed promotion, so the next start shows it again.
        app.preferences.editor.remove("io.syteno.storysaverforinsta.PROMOTED").commit()
        val shown = mainBanner()
        waitFor { shown.visibility == View.VISIBLE }
        shown.performClick()
        val link = nextStarted()
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("http://promote.vendor.example/v1/editor/", link.dataString)
        assertEquals(View.GONE, shown.visibility)
        assertTrue(app.preferences.getPromotedList().contains("promo-1"))
    }
}
