/*
 * Shows a private browser engine view that loads a verification page named in the launching
 * intent, and closes itself once navigation reaches a fixed home URL or a dismiss deep link.
 * onCreate clears stored cookies and DOM storage, sets the helper's cookie for the home URL, then
 * adds a session built with the shared observers list and loads the page. sessionObserver is
 * registered only between onResume and onPause, so load requests and progress updates that arrive
 * while paused go unhandled. onCreateView swaps the layout's EngineView tag for the runtime's view
 * so that render(engine) has a real view to draw into.
 */
package io.syteno.storysaverforinsta.ui.verification

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import app.analytics.AnalyticsTracker
import app.analytics.event.ScreenViewEvent
import app.feed.BaseFeedActivity
import app.web.settings.applySettings
import app.web.settings.flushSpeculativeSession
import app.web.settings.requestHeaders
import app.net.ServerSettings
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.R
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.session.Session
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineView

class VerificationActivity : BaseFeedActivity() {

  private val cookieManager = App.getInstance().cookieHelper
  override fun isPrivate() = true

  /**
   * Read once on first access; a missing extras bundle or key gives an empty string, which is
   * still passed through ServerSettings.url.
   */
  private val verificationUrl: String by lazy {
    intent.extras?.getString("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL", "") ?: ""
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_verification)
    // Logs the screen view only on first creation, not when the activity is recreated from saved
    // state.
    if (savedInstanceState == null) {
      AnalyticsTracker.instance
        .dispatch(ScreenViewEvent("Verification", 63L))
    }

    (findViewById<View>(R.id.engineview_verification) as EngineView)
      .render(engine)

    // Clearing comes before the cookie is set, so the removal cannot wipe the cookie added three
    // lines below.
    cookieManager.removeCookies(this)
    engine.applySettings(Engine.BrowsingData.select(Engine.BrowsingData.DOM_STORAGES))
    engine.flushSpeculativeSession()
    cookieManager.setCookieForUrl(this, ServerSettings.url("https://www.instagram.com/"), cookieManager.getCookie())
    // The session is built with the same observers list that sessionObserver joins in onResume, so
    // that observer receives this session's callbacks.
    sessionUseCases.add(
      Session("", false, observers = observers),
      true,
      engine,
    )
    engine.loadUrl(ServerSettings.url(verificationUrl), additionalHeaders = requestHeaders())
  }

  override fun onPause() {
    super.onPause()
    observers.unregister(sessionObserver)
  }

  override fun onResume() {
    super.onResume()
    observers.register(sessionObserver)
  }

  private val sessionObserver = object : Session.Observer {
    override fun onLoadRequest(
      session: Session,
      url: String,
      triggeredByRedirect: Boolean,
      triggeredByWebContent: Boolean
    ) {
      // Exact string match: a URL with an extra path or query does not finish the activity.
      if (url == "https://www.instagram.com/" ||
        url == "instagram://checkpoint/dismiss") {
        // Posted through runOnUiThread so finish runs on the main thread, whatever thread delivers
        // the callback.
        runOnUiThread(FinishRunnable())
      }
    }

    override fun onProgress(session: Session, progress: Int) {
      // Example: progress 40 makes a hidden bar visible and sets it to 40; progress 100 sets 100
      // and then hides the bar.
      if (progress < 100) {
        if (findViewById<ProgressBar>(R.id.progressbar_verification).visibility == View.GONE) {
          findViewById<ProgressBar>(R.id.progressbar_verification).visibility = View.VISIBLE
        }
      }
      findViewById<ProgressBar>(R.id.progressbar_verification).progress = progress
      if (progress == 100) {
        findViewById<ProgressBar>(R.id.progressbar_verification).visibility = View.GONE
      }
    }

    private inner class FinishRunnable: Runnable {
      override fun run() {
        val session = engine
        finish()
        (session as SystemEngineSession).webView.stopLoading()
      }
    }
  }

  override fun onCreateView(
    parent: View?,
    name: String,
    context: Context,
    attrs: AttributeSet
  ): View? {
    // Compares with the fully qualified class name seen during inflation, so only the EngineView
    // tag is replaced.
    return if (name == EngineView::class.java.name) {
      runtime.createView(context, attrs).asView()
    } else {
      super.onCreateView(parent, name, context, attrs)
    }
  }

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, VerificationActivity::class.java)
    }
  }
}
