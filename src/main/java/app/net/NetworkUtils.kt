/*
 * Reports whether the device currently has a connected active network, as seen by the connectivity
 * system service.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtils {
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo

        // A missing ConnectivityManager or no active network both count as offline.
        return activeNetwork != null && activeNetwork.isConnected
    }
}
