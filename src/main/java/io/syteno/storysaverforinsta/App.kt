/*
 * Application subclass that, at startup, sets up the dependency-injection components and publishes
 * itself through a static accessor. It then updates the security provider, loads emoji fonts,
 * registers an analytics listener, lifts the file-URI StrictMode check and increments a stored
 * launch counter. getInstance() only works after onCreate has assigned the instance. The device
 * profile, cookie helper, preferences and database are built lazily on first access.
 */
package io.syteno.storysaverforinsta

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.StrictMode
import android.view.WindowManager

import androidx.collection.arrayMapOf
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig

import app.cache.AppPreferences
import app.cache.CookieHelper
import app.analytics.AnalyticsTracker
import app.analytics.event.AnalyticsEvent
import app.analytics.provider.AppCenterTracker
import app.di.context.ContextComponentHolder
import app.di.context.ContextProvider
import app.di.context.DaggerContextComponent
import app.di.data.CoreDataProvider
import app.di.data.DaggerDataComponent
import app.di.data.DataComponentHolder

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

import io.syteno.storysaverforinsta.entity.Device
import io.syteno.storysaverforinsta.model.data.database.AppDatabase

class App: Application() {

    companion object {
        /**
         * Reading this through getInstance before onCreate runs throws
         * UninitializedPropertyAccessException because it is lateinit.
         */
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance
    }

    /**
     * Computed once on first access and then cached, so later changes such as app updates are not
     * seen until the process restarts.
     */
    val device by lazy {
        val apiVersion = Build.VERSION.SDK_INT.toString()
        val versionRelease = Build.VERSION.RELEASE
        val dpi = "${resources.displayMetrics.densityDpi}dpi"
        val point = Point()
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getRealSize reports the full physical display, including system bar areas.
        wm.defaultDisplay.getRealSize(point)
        val resolution = "${point.x}x${point.y}"
        val manufacture = Build.MANUFACTURER
        val model = Build.MODEL
        val device = Build.DEVICE
        val hardware = Build.HARDWARE

        val packageManager = packageManager
        // If a package is not installed, NameNotFoundException is caught and a fixed version
        // string is used, so the Device can still be built.
        val instaversion = try
        {
            packageManager.getPackageInfo("com.instagram.android", 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "127.0.0.30.121"
        }

        val fingerprint = Build.FINGERPRINT
        val releasePrefix = "${Build.VERSION.RELEASE}/"
        // The build id is the fingerprint segment that follows "<release>/"
        val osBuildNumber = try
        {
            // With fingerprint brand/product/device:11/ABC.123/456:user/release-keys and release
            // 11, slicing from 11/ and removing the prefix leaves ABC.123/456:user/release-keys,
            // and cutting at the first slash gives ABC.123. If the prefix is absent, indexOf
            // returns -1, substring throws, and the catch gives Unknown.
            fingerprint.substring(fingerprint.indexOf(releasePrefix))
                .replace(releasePrefix, "")
                .substring(0, fingerprint.substring(fingerprint.indexOf(releasePrefix)).replace(releasePrefix, "").indexOf("/"))

        } catch (e: Exception) {
            e.printStackTrace()
            "Unknown"
        }

        val webversion = try
        {
            packageManager.getPackageInfo("com.google.android.webview", 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "537.36"
        }
        val chromeversion = try
        {
            packageManager.getPackageInfo("com.android.chrome", 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "30.0.0.0"
        }

        Device(
            deviceAndroidVersion = apiVersion,
            deviceAndroidRelease = versionRelease,
            dpi = dpi,
            displayResolution = resolution,
            deviceManufacturer = manufacture,
            deviceModel = model,
            device = device,
            cpu = hardware,
            igVersion = instaversion,
            osBuildNumber = osBuildNumber,
            webKitVersion = webversion,
            chromeVersion = chromeversion
        )
    }

    val cookieHelper by lazy {
        CookieHelper(applicationContext)
    }

    val preferences by lazy {
        AppPreferences(applicationContext)
    }

    val database by lazy {
        AppDatabase.getAppDatabase(applicationContext)
    }

    override fun onCreate() {
        super.onCreate()

        // A second context component counts as an error, but an existing data component is kept as
        // it is.
        if (ContextComponentHolder.instance != null) {
            throw IllegalArgumentException("AppComponent is already initialized.")
        }
        ContextComponentHolder.instance = DaggerContextComponent.builder()
            .contextProvider(ContextProvider(applicationContext))
            .build()

        if (DataComponentHolder.instance == null) {
            DataComponentHolder.instance = DaggerDataComponent.builder()
                .dataApiProvider(CoreDataProvider())
                .build()
        }

        // This is set after both components exist.
        instance = this

        // A repairable failure is reported and shown as a system notification, and missing Play
        // services is only reported. Startup continues in both cases, while any other exception
        // still propagates.
        try {
            ProviderInstaller.installIfNeeded(applicationContext)
        } catch (e: GooglePlayServicesRepairableException) {
            AnalyticsTracker.instance.dispatchError(
                e,
                AnalyticsEvent(
                    arrayMapOf(
                        "CATEGORY" to (e.message ?: ""),
                        "ACTION" to "GooglePlayServicesRepairableException",
                        "LABEL" to "App"
                    )
                )
            )

            GoogleApiAvailability.getInstance()
                .showErrorNotification(applicationContext, e.connectionStatusCode)
        } catch (e: GooglePlayServicesNotAvailableException) {
            AnalyticsTracker.instance.dispatchError(
                e,
                AnalyticsEvent(
                    arrayMapOf(
                        "CATEGORY" to (e.message ?: ""),
                        "ACTION" to "GooglePlayServicesNotAvailableException",
                        "LABEL" to "App"
                    )
                )
            )
        }

        // The emoji font comes from the Play services font provider and is checked against the
        // certificate array resource.
        val request = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )
        EmojiCompat.init(
            FontRequestEmojiCompatConfig(
                applicationContext,
                request
            )
        )

        val tracker = AnalyticsTracker.instance
        // Errors dispatched above during provider installation happen before this listener is
        // registered.
        tracker.listeners.add(
            AppCenterTracker(
                context = this,
                crashesEnabled = false
            )
        )

        // Allow sharing file:// URIs on Android N and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try
            {
                // The method is looked up by name and invoked with a null receiver because it is
                // static. Any failure is only logged.
                val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                m.invoke(null)
            } catch (e: Exception)
            {
                e.printStackTrace()
            }
        }

        // Count app launches
        val launchCounter = preferences.pref.getInt("io.syteno.storysaverforinsta.PREF_LAUNCH_COUNTER", 0) + 1
        // commit writes synchronously, so the count is stored before onCreate returns. The first
        // launch stores 1.
        preferences.editor.putInt("io.syteno.storysaverforinsta.PREF_LAUNCH_COUNTER", launchCounter).commit()
    }

}
