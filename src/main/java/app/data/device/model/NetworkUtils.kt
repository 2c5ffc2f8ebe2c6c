/*
 * Reports whether the connectivity service has an active network that is connected.
 */
package app.data.device.model

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =  context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        // A null service or no active network gives false. So does a network that exists but is
        // still connecting.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
