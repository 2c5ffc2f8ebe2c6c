// Stand-in for the Appodeal ad SDK (not served here; an ad service is not rebuilt): the members
// that the app calls. It loads and shows no ad: caching an ad type ends in "failed to load".
package com.appodeal.ads

import android.app.Activity
import android.content.Context

object Appodeal {
    const val INTERSTITIAL = 3
    const val NATIVE = 512

    private var initialized = 0
    private var autoCache = 0
    private var nativeCallbacks: NativeCallbacks? = null

    @JvmStatic fun isInitialized(adTypes: Int) = initialized and adTypes == adTypes
    @JvmStatic fun setTesting(testing: Boolean) {}
    @JvmStatic fun setAutoCache(adTypes: Int, enabled: Boolean) {
        autoCache = if (enabled) autoCache or adTypes else autoCache and adTypes.inv()
    }
    @JvmStatic fun isAutoCacheEnabled(adTypes: Int) = autoCache and adTypes == adTypes
    @JvmStatic fun setNativeAdType(type: Native.NativeAdType) {}
    @JvmStatic fun disableNetwork(context: Context, network: String) {}
    @JvmStatic fun disableLocationPermissionCheck() {}
    @JvmStatic fun disableWriteExternalStoragePermissionCheck() {}
    @JvmStatic @JvmOverloads fun initialize(activity: Activity, appKey: String, adTypes: Int, consent: Boolean = false) {
        initialized = initialized or adTypes
    }
    @JvmStatic fun isLoaded(adTypes: Int) = false
    @JvmStatic @JvmOverloads fun cache(activity: Activity, adTypes: Int, count: Int = 1) {
        if (adTypes and NATIVE != 0) nativeCallbacks?.onNativeFailedToLoad()
    }
    @JvmStatic fun show(activity: Activity, adTypes: Int) = false
    @JvmStatic fun setNativeCallbacks(callbacks: NativeCallbacks?) {
        nativeCallbacks = callbacks
    }
    @JvmStatic fun getNativeAds(count: Int): List<NativeAd> = emptyList()
}

class Native {
    enum class NativeAdType { Auto, NoVideo, Video }
}

/** A native ad; the stand-in never has one. */
interface NativeAd {
    fun destroy()
}

interface NativeCallbacks {
    fun onNativeLoaded()
    fun onNativeFailedToLoad()
    fun onNativeShown(ad: NativeAd?)
    fun onNativeShowFailed(ad: NativeAd?)
    fun onNativeClicked(ad: NativeAd?)
    fun onNativeExpired()
}
