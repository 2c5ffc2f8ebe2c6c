/*
 * Does nothing on click; the JvmField instance gives Java and Kotlin callers one shared listener.
 */
package app.ui.common

import android.content.DialogInterface

class NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
    companion object {
        @JvmField
        val instance: DialogInterface.OnClickListener = NoOpClickListener()
    }

}
