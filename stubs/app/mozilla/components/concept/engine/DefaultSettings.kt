// Stand-in for Mozilla Android Components (not served here): the engine settings, in the order the
// screens pass them; the WebView stand-in applies the ones that WebView has.
package mozilla.components.concept.engine

import mozilla.components.concept.engine.request.RequestInterceptor

class DefaultSettings(
    val javascriptEnabled: Boolean = true,
    val domStorageEnabled: Boolean = true,
    val webFontsEnabled: Boolean = true,
    val automaticFontSizeAdjustment: Boolean = true,
    val automaticLanguageAdjustment: Boolean = true,
    val mediaPlaybackRequiresUserGesture: Boolean = true,
    val trackingProtectionPolicy: Any? = null,
    val requestInterceptor: RequestInterceptor? = null,
    val historyTrackingDelegate: Any? = null,
    val userAgentString: String? = null,
    val javaScriptCanOpenWindowsAutomatically: Boolean = false,
    val displayZoomControls: Boolean = true,
    val loadWithOverviewMode: Boolean = false,
    val preferredColorScheme: Any? = null,
    val allowFileAccess: Boolean = true,
    val allowContentAccess: Boolean = true,
    val allowFileAccessFromFileURLs: Boolean = false,
    val allowUniversalAccessFromFileURLs: Boolean = false,
    val supportMultipleWindows: Boolean = false,
    val remoteDebuggingEnabled: Boolean = false,
    val testingModeEnabled: Boolean = false
)
