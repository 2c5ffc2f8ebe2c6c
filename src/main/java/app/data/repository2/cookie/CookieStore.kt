/*
 * Keeps a session cookie and a cert-proceed flag in private SharedPreferences. Values are read
 * fresh on each property access, and the cookie is written through one editor kept for the store's
 * lifetime.
 */
package app.data.repository2.cookie

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.domain.api.CookieHolder
import javax.inject.Inject

class CookieStore @Inject constructor(context: Context) : CookieHolder {
    private val prefsName = "io.syteno.storysaverforinsta.pref"
    private val cookieKey = "io.syteno.storysaverforinsta.cookie"
    private val certProceedKey = "io.syteno.storysaverforinsta.cert_proceed"

    private val pref: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    @SuppressLint("CommitPrefEdits")
    private val editor = pref.edit()

    override val cookie: String
        get() = pref.getString(cookieKey, "")!!

    override val isCertProceed: Boolean
        get() = pref.getBoolean(certProceedKey, false)

    override fun setCookie(cookie: String) {
        // commit writes synchronously and blocks the calling thread until the write ends. Any
        // other pending puts on the shared editor are saved with it.
        editor.putString(cookieKey, cookie).commit()
    }
}
