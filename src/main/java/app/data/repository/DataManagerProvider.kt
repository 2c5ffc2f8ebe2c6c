package app.data.repository

import android.os.Build
import app.net.ApiServices

class DataManagerProvider(val dataManager: ApiServices = ApiServices.getInstance()) {

    /** The update server's newest build for this Android version. */
    fun getUpdate() = dataManager.updateApi.getUpdate(Build.VERSION.SDK_INT).map(UpdateMapper)
}
