/*
 * Checks that VerificationActivity loads the challenge page into its web engine and that, once the
 * engine reaches the server's confirm path for that challenge, the activity finishes itself and
 * the server no longer has an account with a challenge.
 */
package io.syteno.storysaverforinsta.ui.verification

import android.content.Intent
import io.syteno.storysaverforinsta.AppTestBase
import mozilla.components.browser.engine.system.SystemEngineSession
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VerificationActivityTest : AppTestBase() {

    @Test
    fun finishingTheChallengeClosesTheScreenAndUnlocksTheAccount() {
        val server = startServer()
        app.cookieHelper.setCookie(server.signIn("erin"))
        val intent = Intent(app, VerificationActivity::class.java)
            .putExtra("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL", "https://www.instagram.com/challenge/1005/")
        val verification = Robolectric.buildActivity(VerificationActivity::class.java, intent).setup().get()
        // The engine is a SystemEngineSession; the shadow of its WebView records the page data
        // loaded with a base URL.
        val webView = (verification.engine as SystemEngineSession).webView
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL?.data.orEmpty().contains("This was me") }

        // The engine is sent straight to the confirm path, the address the page's button would
        // lead to.
        verification.engine.loadUrl("${server.url}/www.instagram.com/challenge/1005/confirm/")
        waitFor { verification.isFinishing }
        assertTrue(server.data.accounts.none { it.challenge })
    }
}
