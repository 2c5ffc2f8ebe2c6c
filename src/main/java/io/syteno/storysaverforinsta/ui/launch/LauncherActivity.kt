/*
 * Picks the first real screen at startup: a session cookie leads to MainActivity and bumps a
 * logged-in launch counter, otherwise LoginActivity opens.
 */
package io.syteno.storysaverforinsta.ui.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.ui.login.LoginActivity
import io.syteno.storysaverforinsta.ui.reel.MainActivity

class LauncherActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LauncherActivity::class.java)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val cookieHelper = App.getInstance().cookieHelper
        val intent = if (cookieHelper.isSessionCookie(cookieHelper.getCookie())) {
            App.getInstance().preferences.run {
                // A missing key reads as 0, so the first logged-in launch stores 1; commit writes
                // synchronously before the next screen starts.
                val counter = pref.getInt("io.syteno.storysaverforinsta.PREF_LOGGED_IN_LAUNCH_COUNTER", 0) + 1
                editor.putInt("io.syteno.storysaverforinsta.PREF_LOGGED_IN_LAUNCH_COUNTER", counter).commit()
            }
            MainActivity.createIntent(this)
        } else {
            LoginActivity.createIntent(this)
        }

        // The chosen screen is started on every creation, and onPostResume then removes the
        // launcher from the back stack.
        startActivity(intent)
    }

    // the launcher closes itself once the target screen has been started
    override fun onPostResume() {
        super.onPostResume()

        finish()
    }
}
