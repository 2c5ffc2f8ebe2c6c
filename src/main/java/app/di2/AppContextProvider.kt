/*
 * Supplies the Android Context for Dependencies by reading it from the global
 * ContextComponentHolder on every access.
 */
package app.di2

import android.content.Context
import app.data.di.Dependencies
import app.di.context.ContextComponent
import app.di.context.ContextComponentHolder

class AppContextProvider : Dependencies {

    override val context: Context
        get() {
            val component = ContextComponentHolder.instance
            // Throws IllegalStateException while the holder is still null.
            checkNotNull(component) { "AppComponent is not initialized yet. Call init first." }
            return (component as ContextComponent).contextProvider.get()
        }
}
