/*
 * Companion with an empty init, and a checkInit that calls init and then throws
 * NullPointerException.
 */
package app.di2

abstract class AppComponent {
    companion object {
        @JvmStatic
        fun init() {
        }

        fun checkInit() {
            init()
            throw NullPointerException()
        }
    }
}
