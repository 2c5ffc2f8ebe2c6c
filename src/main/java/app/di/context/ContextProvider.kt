/*
 * Wraps an Android Context so it can be passed as one value.
 */
package app.di.context

import android.content.Context

class ContextProvider(val context: Context)
