/*
 * Static slot for one built DataComponent, null until assigned.
 */
package app.di.data

object DataComponentHolder {

    @JvmField
    var instance: DataComponent? = null

}
