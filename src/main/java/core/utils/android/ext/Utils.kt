package core.utils.android.ext

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.format.DateUtils

object Utils {

    /** Opens the profile of [username] in the photo app when it is installed, else on the web. */
    @JvmStatic
    fun createProfileIntent(packageManager: PackageManager, username: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/_u/$username"))
        intent.setPackage("com.instagram.android")
        if (intent.resolveActivity(packageManager) != null) return intent
        return Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/$username"))
    }

    /** The API's timestamp (seconds since the epoch) in milliseconds; 0 when it is not a number. */
    @JvmStatic
    fun parseTimestamp(timestamp: String?): Long = (timestamp?.trim()?.toLongOrNull() ?: 0L) * 1000L

    /** A time in milliseconds as the time since then, e.g. "5 minutes ago". */
    @JvmStatic
    fun formatTime(time: Long): String =
        DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
}
