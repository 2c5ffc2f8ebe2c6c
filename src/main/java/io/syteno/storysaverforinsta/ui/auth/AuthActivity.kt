/*
 * Runs an in-app web login and keeps the session cookie once one appears. The login goes either
 * straight to Instagram or through a Facebook OAuth dialog. onCreate clears stored cookies and DOM
 * storage, registers a session and loads the start page for the mode. sessionListener, registered
 * only between onResume and onPause, then inspects each loaded URL and turns a match into an
 * ActionRunnable code run on the UI thread. Page progress drives the progress bar and, at full
 * load, hides blocks of the page.
 */
package io.syteno.storysaverforinsta.ui.auth

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.analytics.event.AnalyticsEvent
import app.feed.BaseFeedActivity
import androidx.collection.ArrayMap
import app.main.core.util.StringUtils
import app.net.ServerSettings
import app.web.settings.applySettings
import app.web.settings.flushSpeculativeSession
import app.web.settings.hideElements
import app.web.settings.requestHeaders
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.launch.LauncherActivity
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.session.Session
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineView

class AuthActivity : BaseFeedActivity()
{
    companion object
    {
        // isPrivate true opens the Instagram login page and false opens the Facebook dialog. The
        // extra key must match the one isInstagram reads.
        fun createIntent(context : Context, isPrivate : Boolean) =
                Intent(context, AuthActivity::class.java).apply {
                    putExtra("io.syteno.storysaverforinsta.EXTRA_IS_IG", isPrivate)
                }
    }

    private val cookieStore = App.getInstance().cookieHelper

    var suspiciousLogin = false

    /**
     * Read lazily, once the intent exists. A missing extra or missing extras bundle both fall back
     * to true, the Instagram mode.
     */
    private val isInstagram by lazy {
        intent.getExtras()?.getBoolean("io.syteno.storysaverforinsta.EXTRA_IS_IG", true) ?: true
    }

    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        if (!isPrivate())
        {
            window.statusBarColor = ContextCompat.getColor(this, R.color.profile_accent)
        }

        (findViewById<View>(R.id.engineview_auth) as EngineView).render(engine)
        // Clears the helper's stored cookies, then DOM storage, before any page loads, so the
        // login starts without earlier site state.
        cookieStore.removeCookies(this)

        val session = engine

        session.applySettings(Engine.BrowsingData.select(Engine.BrowsingData.DOM_STORAGES))

        session.flushSpeculativeSession()
        // The session shares the observers registry, so sessionListener gets this session's events
        // once onResume registers it.
        sessionUseCases.add(Session("", false, observers = observers), true, engine)

        // Instagram mode loads the login form, or the test page when suspiciousLogin is set. The
        // other mode loads a Facebook OAuth dialog whose redirect_uri points back to the Instagram
        // signup page.
        val url = if (isPrivate()) {
            if (suspiciousLogin) {
                "https://login-test.example/v1/test/login/suspicious_login_attempt.html"

            } else {
                "https://www.instagram.com/accounts/login/"
            }
        } else {
            "https://m.facebook.com/dialog/oauth?" +
                    "client_id=YOUR_FACEBOOK_APP_ID&" +
                    "redirect_uri=https://www.instagram.com/accounts/signup/&" +
                    "state={\"fbLoginKey\":\"${StringUtils.generateRandomKey(50)}\",\"fbLoginReturnURL\":\"/\"}&" +
                    "scope=email&" +
                    "response_type=code," +
                    "granted_scopes"
        }

        engine.loadUrl(ServerSettings.url(url), additionalHeaders = requestHeaders())
    }

    /**
     * The inflater calls this for each tag. The EngineView tag is built by the runtime so the
     * engine can render into it; every other tag inflates normally.
     */
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
            if (name == EngineView::class.java.name) {
                runtime.createView(context, attrs).asView()
            } else {
                super.onCreateView(parent, name, context, attrs)
            }

    override fun onPause()
    {
        super.onPause()
        // Unregistering here stops URL and progress callbacks from acting while the screen is in
        // the background.
        observers.unregister(sessionListener);
    }

    override fun onResume()
    {
        super.onResume()
        observers.register(sessionListener);
    }

    override fun isPrivate(): Boolean = isInstagram

    private val sessionListener = object : Session.Observer
    {
        // Reads the WebView cookies for URL s. If the helper sees a session cookie among them, it
        // stores them, sends one login event with category AuthIg or AuthFb by mode, and returns
        // true.
        fun saveCookies(s : String) : Boolean
        {
            val cookies = CookieManager.getInstance().getCookie(s)
            if (cookieStore.isSessionCookie(cookies))
            {
                cookieStore.setCookie(cookies)

                val label = if (isPrivate()) "AuthScreen" else "AuthScreen"
                val event =
                        if (isPrivate()) {
                                val params = ArrayMap<String, String>()
                                params.put("CATEGORY", "AuthIg")
                                params.put("ACTION", "Login")
                                params.put("LABEL", label)
                                AnalyticsEvent(params, 63L)
                        } else {
                            val params = ArrayMap<String, String>()
                            params.put("CATEGORY", "AuthFb")
                            params.put("ACTION", "Login")
                            params.put("LABEL", label)
                            AnalyticsEvent(params, 63L)
                        }

                AnalyticsTracker.instance.dispatch(event)
                return true
            } else
            {
                return false
            }
        }

        override fun onProgress(session : Session, percent : Int)
        {
            // At full progress the listed blocks are hidden by CSS selector.
            if (percent > 99)
            {
                if (isPrivate())
                {
                    // remove the Instagram policy, market header and footer blocks
                    engine.hideElements(".ZsSMR", ".q8NLd", ".ZUqME", ".lOPC8")
                } else
                {
                    // remove the Facebook policy and footer blocks
                    engine.hideElements("._129_", "._5ui2")
                }
            }

            // The bar reappears when a new load reports below 100 after being hidden. It is
            // updated on every callback and hidden at exactly 100.
            if (percent < 100 && findViewById<ProgressBar>(R.id.progressbar_auth).getVisibility() == View.GONE)
            {
                findViewById<ProgressBar>(R.id.progressbar_auth).setVisibility(View.VISIBLE)
            }
            findViewById<ProgressBar>(R.id.progressbar_auth).progress = percent;
            if (percent == 100)
            {
                findViewById<ProgressBar>(R.id.progressbar_auth).setVisibility(View.GONE)
            }
        }

        // The checks run in order: store link, then the other mode's page, then the
        // denied-permission redirect, and only after these the cookie check. A URL that matches an
        // earlier check therefore never reaches saveCookies. Any exception shows a toast instead
        // of escaping the callback.
        override fun onLoadRequest(session : Session, url : String, canUserGoBack : Boolean, canUserGoForward : Boolean)
        {
            try
            {
                if (url.contains("https://play.google.com/store/apps/details?id=com.instagram.android"))
                {
                    runOnUiThread(ActionRunnable(0))
                } else if (isPrivate() && url.contains("facebook.com/dialog/oauth"))
                {
                    // Instagram mode reaching the Facebook dialog restarts this screen in Facebook
                    // mode.
                    runOnUiThread(ActionRunnable(1))
                } else if (!isPrivate() && url.contains("instagram.com/accounts/signup/?error=access_denied&error_code=200&error_description=Permissions+error&error_reason=user_denied"))
                {
                    // A denial in the Facebook dialog restarts this screen in Instagram mode.
                    runOnUiThread(ActionRunnable(2))
                } else
                {
                    // On the suspiciousLogin path, reaching the Instagram home page seeds a fixed
                    // cookie, which lets the following saveCookies call find a session.
                    if (suspiciousLogin && url == "https://www.instagram.com/")
                    {
                        cookieStore.setCookieForUrl(this@AuthActivity, ".instagram.com", "ds_user_id=12345678;sessionid=abc:xyz")
                    }
                    if (saveCookies(url))
                    {
                        runOnUiThread(ActionRunnable(3))
                    }
                }
            } catch (e : Exception)
            {
                Toast.makeText(this@AuthActivity, "Something went wrong", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Reacts to a loaded url on the UI thread: 0 clears cookies, 1 and 2 restart the auth screen, 3 opens the launcher.
    inner class ActionRunnable(private val action : Int) : Runnable
    {
        override fun run()
        {
            when (action)
            {
                0 ->
                {
                    val session = engine
                    cookieStore.removeCookies(applicationContext)
                    (session as SystemEngineSession).webView.stopLoading()
                }

                1 ->
                {
                    val session = engine
                    // finish runs before startActivity. The new intent carries the other mode's
                    // flag, and FLAG_ACTIVITY_CLEAR_TOP applies to it.
                    finish();
                    (session as SystemEngineSession).webView.stopLoading()
                    val intent = createIntent(this@AuthActivity, false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                2 ->
                {
                    val session = engine
                    finish();
                    (session as SystemEngineSession).webView.stopLoading()
                    val intent = createIntent(this@AuthActivity, true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                3 ->
                {
                    val session = engine

                    val mainIntent = LauncherActivity.createIntent(applicationContext)
                    // NEW_TASK with CLEAR_TASK starts the launcher in a fresh task, so Back does
                    // not return to this login screen.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(mainIntent)

                    (session as SystemEngineSession).webView.stopLoading()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
