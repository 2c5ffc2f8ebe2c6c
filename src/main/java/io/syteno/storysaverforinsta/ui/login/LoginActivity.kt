/*
 * Login screen with two sign-in buttons that each record an analytics click and open
 * GetStartedDialog, passing true for one button and false for the other. The window flags and the
 * title font are applied in onCreate.
 */
package io.syteno.storysaverforinsta.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import app.onboarding.ui.GetStartedDialog
import io.syteno.storysaverforinsta.R
import app.analytics.AnalyticsTracker
import app.analytics.event.AnalyticsEvent
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.run {
            // Lets the layout draw behind the status bar while keeping insets stable; it is set
            // before the content view is inflated.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        setContentView(R.layout.activity_login)

        // The font's asset path comes from a string resource and is loaded afresh on each
        // onCreate.
        textview_login_title.typeface = Typeface.createFromAsset(assets, getString(R.string.font_grotiskbold))
        button_sign_in.setOnClickListener {
            // Both buttons send the same ACTION and LABEL and differ only in CATEGORY; the 63L is
            // passed through unchanged.
            AnalyticsTracker.instance.dispatch(AnalyticsEvent(ArrayMap<String, String>().apply {
                put("CATEGORY", "AuthIg")
                put("ACTION", "Click")
                put("LABEL", "LoginScreen")
            }, 63L))
            GetStartedDialog.newInstance(true).apply {
                // Both buttons show the dialog under the same tag, its class's simple name.
                show(supportFragmentManager, GetStartedDialog::class.java.simpleName)
            }
        }
        button_sign_in_fb.setOnClickListener {
            AnalyticsTracker.instance.dispatch(AnalyticsEvent(ArrayMap<String, String>().apply {
                put("CATEGORY", "AuthFb")
                put("ACTION", "Click")
                put("LABEL", "LoginScreen")
            }, 63L))
            // Same flow as the first button, except newInstance receives false.
            GetStartedDialog.newInstance(false).apply {
                show(supportFragmentManager, GetStartedDialog::class.java.simpleName)
            }
        }
    }
}
