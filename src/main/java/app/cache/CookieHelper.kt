/*
 * Keeps a cookie string in AppPreferences and clears or sets WebView cookies, picking the current
 * CookieManager API or the older CookieSyncManager path by SDK level. The context is held weakly,
 * so clearCookies skips the WebView step once it has been collected.
 */
package app.cache

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import app.util.setCookies
import io.syteno.storysaverforinsta.App
import java.lang.ref.WeakReference

class CookieHelper(
        context: Context,
        private val preferencesHelper: AppPreferences = App.getInstance().preferences,
        private val weakContext: WeakReference<Context> = WeakReference<Context>(context)
) {

    fun setCookie(cookie: String) {
        preferencesHelper.editor
                .putString("io.syteno.storysaverforinsta.cookie", cookie)
                .commit()
    }

    fun getCookie(): String {
        return preferencesHelper.pref
                .getString("io.syteno.storysaverforinsta.cookie", "")!!
    }

    fun isSessionCookie(s: String?): Boolean {
        // True only for a non-null s that contains sessionid but not the literal sessionid%3D%3B;
        // null or "csrftoken=x" give false.
        return s != null && !s.contains("sessionid%3D%3B") && s.contains("sessionid")
    }

    fun clearCookies() {
        weakContext.get()?.let { removeCookies(it) }
        // The stored value is blanked even when the context is gone.
        setCookie("")
    }

    @SuppressLint("Deprecated")
    fun removeCookies(context: Context) {

        // From API 22 CookieManager alone removes and flushes; below it the legacy sync manager
        // brackets the calls and sync pushes changes to storage.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {

            CookieManager.getInstance().apply {

                // A null callback means the asynchronous removal result is not reported.
                removeAllCookies(null)
                flush()
            }
        } else {

            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()

            CookieManager.getInstance().apply {

                removeAllCookie()
                removeSessionCookie()
            }

            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

    fun setCookieForUrl(context: Context, url: String, cookies: String) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {

            CookieManager.getInstance().apply {

                setCookies(url, cookies)
                flush()
            }
        } else {

            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()

            CookieManager.getInstance().apply {

                setCookies(url, cookies)
            }

            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

}
