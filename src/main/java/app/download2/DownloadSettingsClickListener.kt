/*
 * Dialog button handler that opens the app details screen of the system download provider, falling
 * back to the full application list when no activity handles that.
 */
package app.download2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class DownloadSettingsClickListener(private val context: Context) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {

        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.data = Uri.parse("package:com.android.providers.downloads");
            context.startActivity(intent)
        }
        catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            // This second startActivity is not caught, so a missing handler here propagates.
            context.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }
}
