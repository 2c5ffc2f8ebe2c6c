/*
 * Sets up the Appodeal SDK for interstitial and native ads, and on each call to updateAutoCache
 * decides whether interstitials are cached by the SDK itself or by hand. initAppodeal turns off
 * auto-caching for both ad types before initializing, so loads then happen only through explicit
 * cache calls or when AutoCacheHelper turns auto-cache back on. AutoCacheHelper reads counter but
 * never changes it; callers set it through the JVM field.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.telephony.TelephonyManager
import com.appodeal.ads.Appodeal
import com.appodeal.ads.Native

object AdHelper {
    /**
     * The no-argument Handler binds to the looper of whichever thread first loads AdHelper, and
     * that thread must have one.
     */
    val handler = Handler()
    @JvmStatic
    fun initAppodeal(activity: Activity, appKey: String, consent: Boolean) {
        // Setup runs when either ad type is still uninitialized, so a call after both succeed does
        // nothing.
        if (!Appodeal.isInitialized(Appodeal.INTERSTITIAL) || !Appodeal.isInitialized(Appodeal.NATIVE)) {
            Appodeal.setTesting(false)
            Appodeal.setAutoCache(Appodeal.INTERSTITIAL or Appodeal.NATIVE, false)
            Appodeal.setNativeAdType(Native.NativeAdType.NoVideo)
            // Eight networks are excluded by name ahead of initialize.
            Appodeal.disableNetwork(activity, "my_target")
            Appodeal.disableNetwork(activity, "ogury")
            Appodeal.disableNetwork(activity, "yandex")
            Appodeal.disableNetwork(activity, "mopub")
            Appodeal.disableNetwork(activity, "facebook")
            Appodeal.disableNetwork(activity, "vungle")
            Appodeal.disableNetwork(activity, "unity_ads")
            Appodeal.disableNetwork(activity, "inmobi")
            Appodeal.disableLocationPermissionCheck()
            Appodeal.disableWriteExternalStoragePermissionCheck()
            Appodeal.initialize(activity, appKey, Appodeal.INTERSTITIAL or Appodeal.NATIVE, consent)
        }
    }

    object AutoCacheHelper {
        @JvmField
        var counter = 0
        /**
         * On a fast network, auto-cache goes off and a manual cache runs on every sixth count when
         * no interstitial is loaded: counter 5 or 11 gives (counter + 1) % 6 == 0. On a slow
         * network or with none, auto-cache goes on.
         */
        fun updateAutoCache(activity: Activity) {
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetwork = cm?.activeNetworkInfo
            // True on Wi-Fi or on a mobile network of 3G speed or better
            val connected = run {
                val networkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later, a missing active network or missing capabilities means
                    // not connected, and any transport other than Wi-Fi is treated as mobile.
                    val network = cm?.getNetworkCapabilities(cm.activeNetwork) ?: return@run false
                    if (network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
                } else {
                    activeNetwork?.type ?: ConnectivityManager.TYPE_MOBILE
                }
                // A non-mobile type counts only if it is Wi-Fi, and a mobile one counts by
                // subtype: LTE gives true, while an unlisted subtype such as EDGE gives false.
                activeNetwork != null && activeNetwork.isConnected && if (networkType != ConnectivityManager.TYPE_MOBILE) {
                    networkType == ConnectivityManager.TYPE_WIFI
                } else when (activeNetwork.subtype) {
                    TelephonyManager.NETWORK_TYPE_IWLAN -> true
                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP
                    -> true
                    else -> false
                }
            }
            if (connected) {
                if (Appodeal.isAutoCacheEnabled(Appodeal.INTERSTITIAL)) {
                    Appodeal.setAutoCache(Appodeal.INTERSTITIAL, false)
                }
                if ((counter + 1) % 6 == 0 && !Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    Appodeal.cache(activity, Appodeal.INTERSTITIAL)
                }
            } else {
                if (!Appodeal.isAutoCacheEnabled(Appodeal.INTERSTITIAL)) {
                    Appodeal.setAutoCache(Appodeal.INTERSTITIAL, true)
                }
            }
        }
    }
}
