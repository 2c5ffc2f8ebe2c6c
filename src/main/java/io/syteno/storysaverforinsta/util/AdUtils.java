/*
 * Starts and shows Appodeal ads. initialize turns off four ad networks and the location permission
 * check on a new thread, then initializes with the given key and type value 1. show waits 500 ms
 * and then shows that same type, but only if it has loaded.
 */
package io.syteno.storysaverforinsta.util;

import android.app.Activity;
import android.os.Handler;

import com.appodeal.ads.Appodeal;

public class AdUtils {

    public static void initialize(final Activity activity, String api) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                Appodeal.disableNetwork(activity, "unity_ads");
                Appodeal.disableNetwork(activity, "vungle");
                Appodeal.disableNetwork(activity, "adcolony");
                Appodeal.disableNetwork(activity, "applovin");
                Appodeal.disableLocationPermissionCheck();

                Appodeal.initialize(activity, api, 1);
            }
        }).start();
    }

    public static void show(final Activity activity) {
        // The no-argument Handler binds to the calling thread's Looper, so show must be called
        // from a thread that has one, such as the main thread.
        new Handler() {
        }.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If nothing is loaded after the delay, the call does nothing and is not retried.
                if (Appodeal.isLoaded(1))
                    Appodeal.show(activity, 1);
            }
        }, 500);
    }
}
