/*
 * Lists what the component needs from outside: only an Android Context, which satisfies the
 * modules' Context parameters.
 */
package app.data.di

import android.content.Context

interface Dependencies {
    val context: Context
}
