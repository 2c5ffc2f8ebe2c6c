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
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.R
import m.a.a.c.w_2
import m.a.a.d.c.d
import m.a.b.a.h
import mozilla.components.concept.engine.EngineView

class VerificationActivity : BaseFeedActivity() {

  private val cookieManager = App.getInstance().apiClient
  override val toolbarVisible = true

  private val verificationUrl: String by lazy {
    // Falls back to an empty string when there are no extras or the key is absent.
    intent.extras?.getString("io.syteno.storysaverforinsta.EXTRA_VERIFICATION_URL", "") ?: ""
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_verification)
    // Only logged on first creation, so recreating the activity after a configuration change does
    // not count a second screen view.
    if (savedInstanceState == null) {
      AnalyticsTracker.getInstance()
        .dispatch(ScreenViewEvent("Verification", 63L))
    }

    findViewById<EngineView>(R.id.engineview_verification)
      .render(engine)

    // Order matters: existing cookies are cleared and the session flushed first, then the single
    // stored cookie is set for ".instagram.com", all before the URL loads at the end of onCreate,
    // so the request carries only that cookie.
    cookieManager.removeCookies(this)
    engine.applySettings(m.a.b.a.e.a.b.a(32))
    engine.flushSpeculativeSession()
    cookieManager.setCookieForUrl(this, ".instagram.com", cookieManager.cookie)
    sessionUseCases.a(
      w_2("", false, observers = observers),
      true,
      engine,
    )
    engine.a(verificationUrl, additionalHeaders = requestHeaders())
  }

  /**
   * The observer is attached only while resumed, so progress and URL callbacks arriving while
   * paused are not seen.
   */
  override fun onPause() {
    super.onPause()
    observers.unregisterObserver(sessionObserver)
  }

  override fun onResume() {
    super.onResume()
    observers.registerObserver(sessionObserver)
  }

  private val sessionObserver = object : w_2.b {
    override fun a(
      session: w_2,
      url: String,
      triggeredByRedirect: Boolean,
      triggeredByWebContent: Boolean
    ) {
      // Exact string match: a URL with a query string or without the trailing slash will not close
      // the screen.
      if (url == "https://www.instagram.com/" ||
        url == "instagram://checkpoint/dismiss") {
        // runOnUiThread runs the finish right away when already on the main thread and posts it
        // otherwise.
        runOnUiThread(FinishRunnable())
      }
    }

    override fun a(session: w_2, progress: Int) {
      // Below 100 the bar is shown; at 100 it is hidden again.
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

    override fun a(session: w_2, url: String, intent: Intent?) = Unit

    // Unused
    override fun a(session: w_2, hitResult: h) = false
    override fun a(session: w_2, favicon: Bitmap?) = Unit
    override fun c(session: w_2, canGoBack: Boolean) = Unit
    override fun a(session: w_2, canGoBack: Boolean, canGoForward: Boolean) = Unit
    override fun a(session: w_2, result: w_2.a) = Unit
    override fun b(session: w_2, audio: Boolean) = Unit
    override fun a(session: w_2, fullScreen: Boolean) = Unit
    override fun a(session: w_2, manifest: m.a.b.a.n.a?) = Unit
    override fun a(session: w_2, permissionRequest: m.a.b.a.q.b): Boolean = false
    override fun a(session: w_2, devices: List<Any>) = Unit
    override fun b(session: w_2, tracker: m.a.b.a.l.a.a, all: List<m.a.b.a.l.a.a>) = Unit
    override fun a(session: w_2, tracker: m.a.b.a.l.a.a, all: List<m.a.b.a.l.a.a>) = Unit
    override fun a(session: w_2, searchTerms: String) = Unit
    override fun a(session: w_2, status: d?) = Unit
    override fun a(session: w_2, securityInfo: w_2.c_2) = Unit
    override fun c(session: w_2, title: String) = Unit
    override fun b(session: w_2, url: String) = Unit

    private inner class FinishRunnable: Runnable {
      override fun run() {
        val session = engine
        finish()
        (session as m.a.a.a.a.e).i.stopLoading()
      }
    }
  }

  override fun onCreateView(
    parent: View?,
    name: String,
    context: Context,
    attrs: AttributeSet
  ): View? {
    // EngineView tags are inflated through the runtime; every other tag goes to the default
    // inflation.
    return if (name == EngineView::class.java.name) {
      runtime.a(context, attrs).asView()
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
