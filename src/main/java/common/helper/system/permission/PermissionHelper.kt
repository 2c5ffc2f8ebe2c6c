/*
 * Each method forwards its arguments unchanged to the top-level function of the same name and
 * returns that function's result, and @JvmStatic lets Java call it without INSTANCE.
 */
package common.helper.system.permission

import android.app.Activity
import android.content.Context

/**
 * The runtime-permission helpers of app.util for Java callers.
 */
object PermissionHelper {
    @JvmStatic
    fun hasPermission(context: Context, permission: String) = app.util.hasPermission(context, permission)

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        app.util.requestPermissions(activity, permissions, requestCode)
}
