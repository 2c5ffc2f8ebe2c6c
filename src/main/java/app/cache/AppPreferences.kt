/*
 * Wraps one private SharedPreferences file: reads a boolean flag and keeps a list of promoted ids
 * as one string joined by a fixed separator. A single editor is made at construction and shared by
 * every writer, CookieHelper included.
 */
package app.cache

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {

    val pref: SharedPreferences = context
            .getSharedPreferences("io.syteno.storysaverforinsta.pref", Context.MODE_PRIVATE)

    val editor: SharedPreferences.Editor


    fun isCertProceed(): Boolean {
        return pref.getBoolean("io.syteno.storysaverforinsta.cert_proceed", false)
    }

    fun getPromotedList(): MutableList<String> {

        // An empty stored value splits into a list holding one empty string.
        return pref.getString("io.syteno.storysaverforinsta.PROMOTED", "")!!
                .split("\u201a_\u201a").toMutableList()
    }

    fun addPromoted(id: String) {
        val promoted = getPromotedList()
        if (!promoted.contains(id)) {
            promoted.add(id)
        }
        editor.putString("io.syteno.storysaverforinsta.PROMOTED", promoted.joinToString("\u201a_\u201a")).apply()
    }

    init {
        editor = pref.edit()
    }

}
