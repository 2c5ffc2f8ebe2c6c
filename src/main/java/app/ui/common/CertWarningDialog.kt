/*
 * Builds a themed certificate warning dialog whose proceed button runs CertProceedListener and
 * whose alternate button only closes it through the shared no-op listener.
 */
package app.ui.common

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.syteno.storysaverforinsta.R

class CertWarningDialog(context: Context) : MaterialAlertDialogBuilder(context, R.style.StorySaverAlertDialogTheme) {
    init {
        setTitle(R.string.ss_title_cert_warning)
        setPositiveButton(context.getString(R.string.ss_btn_proceed), CertProceedListener(context))
        setNegativeButton(context.getString(R.string.ss_mb_alternate), NoOpClickListener.instance)
    }
}
