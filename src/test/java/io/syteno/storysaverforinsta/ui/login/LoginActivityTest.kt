/*
 * Robolectric test that runs once per sign-in button, each time on a fresh LoginActivity. The tap
 * must log an event with the button's category and the LoginScreen label and show
 * GetStartedDialog. The dialog's continue button must then open AuthActivity with the Instagram
 * flag true for the Instagram button and false for the Facebook one.
 */
package io.syteno.storysaverforinsta.ui.login

import android.graphics.Typeface
import android.widget.TextView
import app.onboarding.ui.GetStartedDialog
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.auth.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTestBase() {

    @Test
    fun eachSignInButtonSendsItsEventAndOpensAuthWithItsFlag() {
        for ((button, category, instagram) in listOf(
            Triple(R.id.button_sign_in, "AuthIg", true),
            Triple(R.id.button_sign_in_fb, "AuthFb", false)
        )) {
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            val title = login.findViewById<TextView>(R.id.textview_login_title)
            // The title must use a custom typeface, not the default one.
            assertNotEquals(Typeface.DEFAULT, title.typeface)

            login.findViewById<android.view.View>(button).performClick()
            idle()
            assertEquals(category, events.last().params["CATEGORY"])
            assertEquals("LoginScreen", events.last().params["LABEL"])
            // The dialog is found by the simple name of its class, which serves as its fragment
            // tag.
            val dialog = login.supportFragmentManager
                .findFragmentByTag(GetStartedDialog::class.java.simpleName) as GetStartedDialog
            dialog.dialog!!.findViewById<android.view.View>(R.id.button_getstarted_continue).performClick()
            idle()
            val auth = nextStarted()
            assertEquals(AuthActivity::class.java.name, auth.component!!.className)
            // The default given is the opposite of the expected value, so a missing extra fails
            // the check.
            assertEquals(instagram, auth.getBooleanExtra("io.syteno.storysaverforinsta.EXTRA_IS_IG", !instagram))
        }
    }
}
