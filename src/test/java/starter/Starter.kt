package starter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.net.ServerSettings
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.AppTestBase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File

/**
 * The app's start under Robolectric (the README's start command; not a test): creates App from the
 * manifest, launches the manifest's launcher activity, follows every activity that is started as
 * the system would, and prints what each screen shows, with a PNG of it in target/screens.
 * It starts the stand-in server of stubs/server on this machine and points the app's server setting
 * at it; -Dstart.account=NAME begins signed in as that account of the stand-in's data, the way a
 * finished sign-in leaves it; -Dstart.activity starts another declared screen by its intent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Starter {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as App
        AppTestBase.installProviders(app)
        val server = StandInServer().start()
        app.preferences.editor.putString(ServerSettings.PREF_SERVER_URL, server.url).commit()
        System.getProperty("start.account")?.let { app.cookieHelper.setCookie(server.signIn(it)) }
        println("== Stand-in server at ${server.url}")

        // -Dstart.activity=CLASS starts that screen by its intent instead, with each
        // -Dstart.extra.KEY=VALUE as a string extra.
        var intent: Intent? = System.getProperty("start.activity")?.let { name ->
            Intent().setClassName(app, name).apply {
                System.getProperties().stringPropertyNames().filter { it.startsWith("start.extra.") }
                    .forEach { putExtra(it.removePrefix("start.extra."), System.getProperty(it)) }
            }
        } ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        val dir = File("target/screens").apply { mkdirs() }
        var step = 0
        while (intent != null && step < 10) {
            // An intent for another app or the system (a permission request, a chooser) ends the run.
            val component = intent.component
            if (component == null) {
                println("== Started outside the app: ${intent.action}")
                break
            }
            val activityClass = Class.forName(component.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
            step++
            println("== Screen $step: ${activityClass.name}${if (activity.isFinishing) " (finished itself)" else ""}")
            val root = activity.window.decorView
            print(root, "  ")
            val png = File(dir, "$step-${activityClass.simpleName}.png")
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  picture: ${png.path}")
            }
            intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        }
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            view.id.toString()
        } else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) {
            println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
