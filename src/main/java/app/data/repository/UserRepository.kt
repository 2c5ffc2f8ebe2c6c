/*
 * Holds the API services, cookie helper and user DAO, and reads the signed-in user's id out of the
 * cookie string.
 */
package app.data.repository

import app.cache.CookieHelper
import app.net.ApiServices
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.model.data.database.UserDao
import java.util.regex.Pattern

class UserRepository(
    val dataManager: ApiServices = ApiServices.getInstance(),
    val cookieManager: CookieHelper = App.getInstance().cookieHelper,
    val userDao: UserDao = App.getInstance().database.userDao()
) {

    val userId: String
        @Throws(Exception::class)
        get() {
            try {
                // Takes the digits after the first "ds_user_id=", so "a=1; ds_user_id=42" gives
                // "42". When find() fails, group(1) throws IllegalStateException, which reaches
                // the catch.
                val p = Pattern.compile("ds_user_id=(\\d+)")
                val m = p.matcher(cookieManager.getCookie())

                m.find()
                return m.group(1).toString()
            } catch (e: Exception) {
                cookieManager.clearCookies() // no user id in the cookie: drop the stored cookies
                throw e
            }

        }
}
