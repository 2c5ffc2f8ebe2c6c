/*
 * Checks what App.onCreate, which Robolectric runs before each test, leaves in the process-wide
 * holders, and that the launch counter in preferences grows by one per start.
 */
package io.syteno.storysaverforinsta

import app.analytics.AnalyticsTracker
import app.analytics.provider.AppCenterTracker
import app.di.context.ContextComponent
import app.di.context.ContextComponentHolder
import app.di.data.DataComponent
import app.di.data.DataComponentHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTestBase() {

    @Test
    fun startBuildsComponentsRegistersTrackerAndCountsLaunches() {
        val context = (ContextComponentHolder.instance as ContextComponent).contextProvider.get()
        assertSame(app, context)
        val data = DataComponentHolder.instance as DataComponent
        // The io and main dispatchers must be distinct objects.
        assertTrue(data.coroutineDispatchers.get().io !== data.coroutineDispatchers.get().main)
        assertEquals(emptyList<Any>(), data.favoriteRepository.get().getFavorites())
        assertTrue(AnalyticsTracker.instance.listeners.any { it is AppCenterTracker })
        // One start so far: the counter reads 0 by default, and the first onCreate raises it to 1.
        assertEquals(1, launches())

        // The next process start counts on; its components are built anew.
        ContextComponentHolder.instance = null
        // With the context holder emptied, as in a new process, onCreate is allowed to run again.
        app.onCreate()
        assertEquals(2, launches())
    }

    /**
     * With the holders still filled from Robolectric's start, a second onCreate is expected to
     * throw IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException::class)
    fun secondStartInOneProcessIsRefused() {
        app.onCreate()
    }

    private fun launches() =
        app.preferences.pref.getInt("io.syteno.storysaverforinsta.PREF_LAUNCH_COUNTER", 0)
}
