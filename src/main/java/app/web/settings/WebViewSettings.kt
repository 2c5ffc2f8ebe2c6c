/*
 * Adapts an Android WebView to the engine's EngineSettings API. Each web setting is a delegated
 * property built from a getter and setter lambda over the shared WebSettings object.
 * Session-related queries and the callback are forwarded to the WebViewController, so their values
 * come from the controller at call time. Scroll-bar state is read from the WebView itself.
 */
package app.web.settings

import android.webkit.WebSettings
import android.webkit.WebView
import app.webengine.api.EngineSettings
import app.webengine.api.request.RequestDelegate
import app.webengine.api.session.SessionCallback

class WebViewSettings(
    private val controller: WebViewController,
    private val settings: WebSettings,
    private val webView: WebView
) : EngineSettings() {

    /**
     * JvmField exposes this as a plain field with no generated getter, which keeps it from
     * clashing with the explicit getRequestDelegate() below. It stays null until something assigns
     * it.
     */
    @JvmField
    var requestDelegate: RequestDelegate? = null

    // Each setting reads and writes straight through to the WebView's settings.
    override val javascriptEnabled: Boolean by
        WebViewController.SettingProperty<Boolean>({ settings.javaScriptEnabled },
            { settings.javaScriptEnabled = it })

    override val domStorageEnabled: Boolean by
        WebViewController.SettingProperty<Boolean>({ settings.domStorageEnabled },
            { settings.domStorageEnabled = it })

    override val allowFileAccess: Boolean by
        WebViewController.SettingProperty<Boolean>({ settings.allowFileAccess },
            { settings.allowFileAccess = it })

    override val allowContentAccess: Boolean by
        WebViewController.SettingProperty<Boolean>({ settings.allowContentAccess },
            { settings.allowContentAccess = it })

    /**
     * userAgentString is the only setting here declared var, so it is the only one assignable
     * through this class's own type.
     */
    override var userAgentString: String? by
        WebViewController.SettingProperty<String?>({ settings.userAgentString },
            { settings.userAgentString = it })

    override val displayZoomControls: Boolean by
        WebViewController.SettingProperty<Boolean>({ settings.displayZoomControls },
            { settings.displayZoomControls = it })

    override val loadWithOverviewMode: Boolean by
        WebViewController.SettingProperty<Boolean>({ settings.loadWithOverviewMode },
            { settings.loadWithOverviewMode = it })

    /**
     * WebSettings offers this one only as a supportMultipleWindows() query and a
     * setSupportMultipleWindows(Boolean) call, so both lambdas use method form instead of property
     * syntax.
     */
    override val supportMultipleWindows: Boolean by
        WebViewController.SettingProperty<Boolean>({ settings.supportMultipleWindows() },
            { settings.setSupportMultipleWindows(it) })

    override val allowFileAccessFromFileURLs: Boolean by
        WebViewController.SettingProperty<Boolean>({ settings.allowFileAccessFromFileURLs },
            { settings.allowFileAccessFromFileURLs = it })

    override val allowUniversalAccessFromFileURLs: Boolean by
        WebViewController.SettingProperty<Boolean>({ settings.allowUniversalAccessFromFileURLs },
            { settings.allowUniversalAccessFromFileURLs = it })

    override val mediaPlaybackRequiresUserGesture: Boolean by
        WebViewController.SettingProperty<Boolean>({ settings.mediaPlaybackRequiresUserGesture },
            { settings.setMediaPlaybackRequiresUserGesture(it) })

    override val javaScriptCanOpenWindowsAutomatically: Boolean by
        WebViewController.SettingProperty<Boolean>({ settings.javaScriptCanOpenWindowsAutomatically },
            { settings.javaScriptCanOpenWindowsAutomatically = it })

    override fun getHistoryState() = controller.historyState

    override fun getRequestDelegate() = requestDelegate

    override fun getCallback() = controller.callback

    /**
     * A non-null callback is handed to controller.applyCallback. Null clears the controller's
     * callback first and then resets the controller's state to NONE.
     */
    override fun setCallback(value: SessionCallback?) {
        if (value != null) {
            controller.applyCallback(value)
        } else {
            controller.callback = null
            controller.updateState(ControllerState.NONE)
        }
    }

    override fun getLoadFlag() = controller.loadFlag

    override fun getActive() = controller.active

    /**
     * These are View properties of the WebView rather than WebSettings values, so they bypass the
     * settings delegates and are only read here.
     */
    override fun isHorizontalScrollBarEnabled() = webView.isHorizontalScrollBarEnabled
    override fun isVerticalScrollBarEnabled() = webView.isVerticalScrollBarEnabled
}
