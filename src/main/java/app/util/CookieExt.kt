package app.util

import android.webkit.CookieManager

/** Sets each "name=value" pair of a cookie header string as a cookie of [url]. */
fun CookieManager.setCookies(url: String, cookies: String) {
    cookies.split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { setCookie(url, it) }
}
