/*
 * Turns Appodeal's native-ad callbacks into a suspending call that yields a Resource, either
 * Success with the ads or Failure with an IOException. getAd resumes at once with a failure when
 * offline. Otherwise it registers a new NativeAdCallbacks in place of any earlier one and stays
 * suspended until the SDK reports a load or a failure. NativeAdLoadCoroutine wraps getAd as a
 * suspend block that takes a scope.
 */
package app.ads

import app.net.NetworkUtils
import app.net.Resource
import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd
import com.appodeal.ads.NativeCallbacks
import io.syteno.storysaverforinsta.App
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun getAd(number: Int) = suspendCancellableCoroutine<Resource<List<NativeAd?>>> { cont ->
    val context = App.getInstance().applicationContext
    if (NetworkUtils.isNetworkConnected(context)) {
        // getAd starts no load itself; the continuation waits for the next native load event from
        // the SDK.
        Appodeal.setNativeCallbacks(NativeAdCallbacks(cont, number))
    } else {
        cont.resume(Resource.Failure(IOException("No connection")))
    }
}

class NativeAdCallbacks constructor(
    private val continuation: Continuation<Resource<List<NativeAd?>>>,
    private val number: Int
) : NativeCallbacks {
    /**
     * A continuation resumes once; callbacks left registered by an earlier load ignore a second load
     * or failure event.
     */
    private var resumed = false

    override fun onNativeLoaded() {
        // The list is fetched from the SDK, with number passed as the count, at the moment the
        // load event arrives.
        if (!resumed) continuation.resume(Resource.Success(Appodeal.getNativeAds(number)))
        resumed = true
    }

    override fun onNativeFailedToLoad() {
        if (!resumed) continuation.resume(Resource.Failure(IOException("Failed to load native")))
        resumed = true
    }

    override fun onNativeShown(ad: NativeAd?) {}

    override fun onNativeShowFailed(ad: NativeAd?) {}

    override fun onNativeClicked(ad: NativeAd?) {}

    override fun onNativeExpired() {}


}

/**
 * The ad load as a coroutine block for withTimeoutOrNull: runs getAd(number) in the caller's scope.
 */
class NativeAdLoadCoroutine(private val number: Int, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Resource<List<NativeAd?>> {
    override suspend fun invoke(scope: CoroutineScope) = getAd(number)
}
