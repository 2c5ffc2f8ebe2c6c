package app.di2

import android.content.Context
import app.data.di.Dependencies
import app.di.context.AppComponentImpl
import app.di.context.ContextComponentHolder
import lib.util.common.ext.Utils

class AppContextProvider : Dependencies {

    override val context: Context
        get() {
            // Looked up on every access, so it reflects the current holder instance.
            val component = ContextComponentHolder.instance
            Utils.checkNotNull(component, "AppComponent is not initialized yet. Call init first.")
            // Assumes the holder instance is an AppComponentImpl; any other type throws
            // ClassCastException.
            return (component as AppComponentImpl).contextProvider.get()
        }
}
