/*
 * Holds the ApiServices instance and the App's CookieHelper; either can be replaced through the
 * constructor.
 */
package app.data.repository

import app.cache.CookieHelper
import app.net.ApiServices
import io.syteno.storysaverforinsta.App

class SessionHolder(
    val dataManager: ApiServices = ApiServices.getInstance(),
    val cookieManager: CookieHelper = App.getInstance().cookieHelper
)
