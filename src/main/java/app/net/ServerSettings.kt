package app.net

import io.syteno.storysaverforinsta.App

/**
 * The server setting: empty (the default) leaves every url as it is; set to a base url, the app
 * reaches each host through it as base/host/path (a stand-in server on this machine).
 */
object ServerSettings {
    const val PREF_SERVER_URL = "io.syteno.storysaverforinsta.SERVER_URL"

    @JvmStatic
    fun url(url: String): String {
        val base = App.getInstance().preferences.pref.getString(PREF_SERVER_URL, "").orEmpty()
        if (base.isEmpty() || !url.startsWith("http")) return url
        return base.trimEnd('/') + "/" + url.substringAfter("://")
    }
}
