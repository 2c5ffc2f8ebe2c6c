/*
 * Process-wide slot for one ComponentMarker, null until something assigns it.
 */
package app.di.context

object ContextComponentHolder {

    @JvmField
    @Volatile
    var instance: ComponentMarker? = null

}
