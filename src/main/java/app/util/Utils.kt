package app.util

import android.webkit.MimeTypeMap
import io.syteno.storysaverforinsta.entity.Device
import java.util.Locale

/**
 * Request header values shared by the API clients and the embedded browser.
 */
object Utils {

    /** The default locale as a language tag joined with the given separator, e.g. "en-US". */
    @JvmStatic
    fun getLanguageTag(separator: String): String {
        val locale = Locale.getDefault()
        return if (locale.country.isEmpty()) locale.language else locale.language + separator + locale.country
    }

    /** The MIME type of a file from its extension, e.g. "video/mp4"; null when it is unknown. */
    @JvmStatic
    fun getMimeType(path: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path).lowercase())

    /**
     * The WebView user agent of this device; with [withApp] the app's own part is appended, as
     * the API expects from the mobile app.
     */
    @JvmStatic
    fun getUserAgent(withApp: Boolean, device: Device): String {
        val web = "Mozilla/5.0 (Linux; Android ${device.deviceAndroidRelease}; ${device.deviceModel} " +
                "Build/${device.osBuildNumber}; wv) AppleWebKit/${device.webKitVersion} (KHTML, like Gecko) " +
                "Version/4.0 Chrome/${device.chromeVersion} Mobile Safari/${device.webKitVersion}"
        if (!withApp) return web
        return "$web Instagram ${device.igVersion} Android (${device.deviceAndroidVersion}/" +
                "${device.deviceAndroidRelease}; ${device.dpi}; ${device.displayResolution}; " +
                "${device.deviceManufacturer}; ${device.deviceModel}; ${device.device}; ${device.cpu}; " +
                "${getLanguageTag("_")})"
    }
}
