// Stand-in for the Appodeal SDK's news-feed native ad view (an ad service is not rebuilt): an empty
// view, since the stand-in SDK never has an ad to show in it.
package com.appodeal.ads.native_ad.views

import android.content.Context
import android.widget.FrameLayout
import com.appodeal.ads.NativeAd

class NativeAdViewNewsFeed(context: Context) : FrameLayout(context) {
    fun setNativeAd(ad: NativeAd) {}
    fun unregisterViewForInteraction() {}
}
