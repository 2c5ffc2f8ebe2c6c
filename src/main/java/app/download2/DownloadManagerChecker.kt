/*
 * Checks whether the system download provider package is enabled and, if not, shows a
 * non-cancelable dialog whose button opens that package's settings.
 */
package app.download2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.util.dpToPx
import io.syteno.storysaverforinsta.R

object DownloadManagerChecker {

    @JvmStatic
    fun checkDownloadEnabled(context: Context): Boolean {

        val state = context.packageManager.getApplicationEnabledSetting("com.android.providers.downloads")
        val api22ok = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
        // Default and enabled states count as enabled; only the three disabled states count as
        // disabled.
        val downloadEnabled = when(state) {
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER -> false
            else -> true
        }
        if (!downloadEnabled) {
            val textView = AppCompatTextView(context).apply {
                textSize = 16f
                setText(R.string.enable_download_manager_text)
            }
            AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert).apply {

                // The containers use the builder's themed context.
                val dialogContext = this.context
                val content = FrameLayout(dialogContext).apply {
                    addView(textView)
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, text height.
                    FrameLayout.LayoutParams(-1, -2).apply {
                        topMargin = dpToPx(30)
                        leftMargin = dpToPx(50)
                        rightMargin = dpToPx(50)
                        bottomMargin = dpToPx(30)
                    }.let {
                        layoutParams = it
                    }
                }
                // outer container so the margins of the content are applied
                setView(FrameLayout(dialogContext).apply {
                    addView(content)
                })
                setPositiveButton(android.R.string.ok, DownloadSettingsClickListener(context))
                setCancelable(false)
            }.create().show()
            // show does not wait for the user, so this returns at once.
            if (api22ok) return false
        }
        // The net result equals downloadEnabled on every SDK: disabled on API 21 skips the early
        // return and yields false here; enabled on API 23 yields api22ok, true.
        return if (!api22ok) downloadEnabled else api22ok
    }

}
