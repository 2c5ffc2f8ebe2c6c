/*
 * Handles the proceed choice on a certificate warning: it stores that choice in preferences,
 * clears the shared handshake-failure flag, then recreates the activity.
 */
package app.ui.common

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import io.syteno.storysaverforinsta.App
import app.net.ApiServices

/**
 * The context must be an AppCompatActivity, because onClick casts it in order to recreate it.
 */
class CertProceedListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        // Remember that the user chose to proceed despite the certificate warning
        App.getInstance().preferences.editor.putBoolean("io.syteno.storysaverforinsta.cert_proceed", true).commit()
        ApiServices.getInstance().sslHandshakeFailed = false
        (context as AppCompatActivity).recreate()
    }
}
