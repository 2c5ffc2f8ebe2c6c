package io.syteno.storysaverforinsta

import android.Manifest
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.ContextMenu
import android.view.MenuItem
import android.content.pm.PackageManager
import app.analytics.AnalyticsTracker
import app.analytics.event.AnalyticsEvent
import app.analytics.provider.TrackerBase
import app.download.FileDownloader
import app.net.ApiServices
import app.net.ServerSettings
import app.data.di.AppComponent2
import app.di.context.ContextComponentHolder
import app.di.data.DataComponentHolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File
import java.lang.reflect.Proxy

/**
 * Robolectric creates the real App (from the manifest) for every test but keeps the classes, so
 * the process-wide holders that App.onCreate fills are emptied after each test, as a new process
 * would find them.
 */
abstract class AppTestBase {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** The analytics events that the app dispatches during the test. */
    val events = mutableListOf<AnalyticsEvent>()

    companion object {
        private val port = java.net.ServerSocket(0).use { it.localPort }

        /** Creates the content providers that the manifest declares, as the system does at start. */
        fun installProviders(app: App) {
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
        }
    }

    @Before
    fun recordAnalytics() {
        installProviders(app)
        // Past the first start: the introduction was seen (OnboardingActivityTest clears this).
        app.preferences.editor.putBoolean("io.syteno.storysaverforinsta.PREF_ONBOARDING_SHOWN", true).commit()
        AnalyticsTracker.instance.listeners.add(object : TrackerBase<AnalyticsEvent>(app, false) {
            override fun shouldTrack(event: AnalyticsEvent): Boolean {
                events.add(event)
                return false
            }
        })
    }

    private var server: StandInServer? = null

    /**
     * Starts the stand-in server of stubs/server, with its data anew, and points the app's server
     * setting at it. The port stays the same for the whole run, as the app's API clients are
     * built once per process.
     */
    fun startServer(): StandInServer = StandInServer(port = port).start().also {
        server = it
        app.preferences.editor.putString(ServerSettings.PREF_SERVER_URL, it.url).commit()
    }

    fun startedServer(): StandInServer = server!!

    /** Runs the main looper until [done] holds, while background loads finish. */
    fun waitFor(done: () -> Boolean) {
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not reached")
    }

    @After
    fun resetProcessState() {
        server?.stop()
        ApiServices.getInstance().sslHandshakeFailed = false
        FileDownloader.instance = null
        ContextComponentHolder.instance = null
        DataComponentHolder.instance = null
        AnalyticsTracker.instance.listeners.clear()
        for ((owner, field) in listOf(
            AppComponent2::class.java to "instance",
            io.syteno.storysaverforinsta.model.data.database.AppDatabase::class.java to "instance"
        )) {
            val f = owner.getDeclaredField(field).apply { isAccessible = true }
            (f.get(null) as? androidx.room.RoomDatabase)?.close()
            f.set(null, null)
        }
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /** Storage permission granted and the system's download manager there, as on a phone. */
    fun allowDownloads() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.providers.downloads" })
    }

    /** The download manager writes the file of the newest pending download and reports it done. */
    fun completeDownload(): Long {
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val pending = FileDownloader.getInstance(app).pendingDownloads
        val id = pending.keyAt(pending.size() - 1)
        val request = shadowOf(downloads.getRequest(id))
        File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeText("file")
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idle()
        return id
    }

    /** A context-menu item as the system hands it over: its id and the list's menu info. */
    fun menuItem(id: Int, info: ContextMenu.ContextMenuInfo) = Proxy.newProxyInstance(
        MenuItem::class.java.classLoader, arrayOf(MenuItem::class.java)
    ) { _, method, _ -> if (method.name == "getItemId") id else info } as MenuItem

    fun nextStarted() = Shadows.shadowOf(app).nextStartedActivity
}
