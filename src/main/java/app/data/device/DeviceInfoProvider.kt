/*
 * Builds a device description from Android build constants, display metrics, the window manager's
 * full screen size and the versions of three installed packages. All values are read again on
 * every getDeviceInfo call. When a package lookup finds no such package, the stack trace is
 * printed and a fixed version string is used, so a missing app does not fail the call.
 */
package app.data.device

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import io.syteno.storysaverforinsta.entity.Device
import javax.inject.Inject

class DeviceInfoProvider @Inject constructor(
    val context: Context
) {
    fun getDeviceInfo() = Device(
        deviceAndroidVersion = Build.VERSION.SDK_INT.toString(),
        deviceAndroidRelease = Build.VERSION.RELEASE,
        dpi = "${context.resources.displayMetrics.densityDpi}dpi",
        displayResolution = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).let { windowManager ->
            @Suppress("DEPRECATION")
            val point = Point().also {
                // getRealSize reports the whole display without subtracting system bars, so a 1080
                // by 2340 panel gives "1080x2340".
                windowManager.defaultDisplay.getRealSize(it)
            }
            "${point.x}x${point.y}"
        },
        deviceManufacturer = Build.MANUFACTURER,
        deviceModel = Build.MODEL,
        device = Build.DEVICE,
        cpu = Build.HARDWARE,
        igVersion = try {
            context.packageManager.getPackageInfo("com.instagram.android", 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // Only a missing package is caught here; the fallback string below becomes igVersion.
            e.printStackTrace()
            "127.0.0.30.121"
        },
        // Takes the segment of the fingerprint that follows "<release>/" up to the next "/"
        osBuildNumber = with(Build.FINGERPRINT) {
            val releasePrefix = "${Build.VERSION.RELEASE}/"
            // Example: with release "11" and a fingerprint segment "11/RQ3A.1/77:user", the prefix
            // is cut and the text up to the next slash yields "RQ3A.1".
            try {
                // If the prefix is absent, indexOf returns -1, substring throws, and the catch
                // below yields "Unknown". replace also removes any later copies of the prefix.
                substring(indexOf(releasePrefix)).replace(releasePrefix, "").let {
                    it.substring(0, it.indexOf("/"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                "Unknown"
            }
        },
        webKitVersion = try {
            context.packageManager.getPackageInfo("com.google.android.webview", 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "537.36"
        },
        chromeVersion = try {
            context.packageManager.getPackageInfo("com.android.chrome", 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "30.0.0.0"
        }
    )
}
