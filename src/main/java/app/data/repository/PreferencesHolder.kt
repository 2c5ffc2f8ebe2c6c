/*
 * Holds an AppPreferences, by default the App instance's preferences object.
 */
package app.data.repository

import app.cache.AppPreferences
import io.syteno.storysaverforinsta.App

class PreferencesHolder(private val preferencesHelper: AppPreferences = App.getInstance().preferences)
