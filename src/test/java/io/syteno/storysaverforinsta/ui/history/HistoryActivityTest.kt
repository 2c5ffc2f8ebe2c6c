/*
 * Robolectric tests for the history screen, which lists the saved photos and videos it finds
 * through the media store. MediaStoreProvider, registered under the media authority, answers each
 * file query by indexing the files on external storage at that moment. A test therefore shapes the
 * list by writing files with save or deleting them, and a notifyChange on the files uri makes the
 * screen query again. openFromMain signs in and opens HistoryActivity from MainActivity's history
 * menu item, and grid lays the MediaRecycler out so its cells can be read.
 */
package io.syteno.storysaverforinsta.ui.history

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import app.download.FileDownloader
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.syteno.storysaverforinsta.AppTestBase
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.reel.MainActivity
import io.syteno.storysaverforinsta.ui.widget.MediaRecycler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest : AppTestBase() {

    /**
     * The media store as the system keeps it: every file on external storage is a row, indexed in
     * name order, and the app's own query (selection and order) runs on those rows in SQLite; a
     * change to the files is announced on the queried uri.
     */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each query builds a new in-memory SQLite table from the files present right then, so it
         * sees every save or delete made before it; the app's projection, selection, arguments and
         * sortOrder run on that table unchanged.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? {
            // Only a uri ending in file gets rows; any other uri gets null.
            if (uri.lastPathSegment != "file") return null
            val db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, media_type INTEGER, _data TEXT, _size INTEGER)")
            // The parent of Downloads is walked, so files anywhere on external storage are
            // indexed; sorting by name before inserting gives earlier names lower _id values, e.g.
            // carol_1.jpg gets a lower _id than carol_3.jpg.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.walk().filter { it.isFile }.sortedBy { it.name }.forEach {
                // These match MediaStore's media_type values: 1 for images, 3 for video, 0 for
                // anything else.
                val type = mapOf("jpg" to 1, "png" to 1, "mp4" to 3)[it.extension] ?: 0
                db.execSQL("INSERT INTO files (media_type, _data, _size) VALUES (?, ?, ?)", arrayOf(type, it.path, it.length()))
            }
            // The cursor is tied to the queried uri, so a notifyChange on that uri reaches whoever
            // watches the cursor.
            return db.query("files", projection, selection, args, null, null, sortOrder)
                .apply { setNotificationUri(context!!.contentResolver, uri) }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Writes under Downloads and creates missing folders; passing an empty text yields a zero-size
     * file.
     */
    private fun save(path: String, text: String = "file") = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), path
    ).apply { parentFile!!.mkdirs(); writeText(text) }

    private fun openFromMain(): HistoryActivity {
        // The provider is registered before the activity starts, so the screen's first media query
        // already reaches it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Uses the server this test already started, if there is one; startServer runs only when
        // startedServer throws or gives null.
        val server = runCatching { startedServer() }.getOrNull() ?: startServer()
        app.cookieHelper.setCookie(server.signIn("alice"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.action_history)
        return Robolectric.buildActivity(HistoryActivity::class.java, nextStarted()).setup().get()
    }

    private fun grid(history: HistoryActivity) = history.findViewById<MediaRecycler>(R.id.recyclerMediaFiles).apply {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
    }

    @Test
    fun savedFilesAreListedNewestFirstAndShareSendsOne() {
        allowDownloads()
        save("StorySaver/carol/carol_1.jpg")
        // A story saved the way the media screens save one.
        FileDownloader.getInstance(app).download("${startServer().url}/media/story_2007.mp4", "carol_2.mp4", 0).subscribe()
        completeDownload()
        save("StorySaver/carol/carol_3.jpg", "")
        save("other.jpg")
        val history = openFromMain()
        // Two items are expected: carol_3.jpg is empty and other.jpg lies outside StorySaver, and
        // neither may be listed.
        waitFor { history.adapter.itemCount == 2 }
        val grid = grid(history)
        // Rows are indexed in name order, and the latest indexed comes first.
        assertEquals(View.INVISIBLE, grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.videoIcon).visibility)
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.videoIcon).visibility)

        // Cell 1 is the video, so the share below works on the mp4.
        grid.showContextMenuFor(1, "")
        history.onContextItemSelected(menuItem(R.id.menuShare, grid.contextMenuInfo!!))
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", send.type)
        assertEquals("StorySaver.Org-carol_2.mp4", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }

    @Test
    fun deniedPermissionShowsTheErrorAndNoFilesTheEmptyText() {
        val denied = openFromMain()
        // With both storage permissions denied, errorText shows download_error and then the reason
        // on a new line.
        denied.onRequestPermissionsResult(1338, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        val error = denied.findViewById<TextView>(R.id.errorText)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(denied.getString(R.string.download_error) + "\npermissions not granted", error.text.toString())

        // With downloads allowed and nothing saved in this test, a new screen must end with the
        // empty text shown and the progress bar gone.
        allowDownloads()
        val empty = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        waitFor { empty.findViewById<View>(R.id.emptyText).visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.findViewById<View>(R.id.progress).visibility)
    }

    @Test
    fun theGridFollowsFilesThatComeAndGo() {
        allowDownloads()
        val folder = save("StorySaver/carol/carol_a.mp4").parentFile!!
        val history = openFromMain()
        waitFor { history.adapter.itemCount == 1 }
        grid(history)
        save("StorySaver/carol/carol_b.jpg")
        val files = MediaStore.Files.getContentUri("external")
        // The grid changes only after this notification makes the screen query again, because the
        // provider indexes files on each query.
        app.contentResolver.notifyChange(files, null)
        waitFor { history.adapter.itemCount == 2 }
        // The newer file takes the first place, and each cell shows its own video mark.
        val grid = grid(history)
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), (0..1).map {
            grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.videoIcon).visibility
        })

        // Removing the folder takes away every file this test saved, so the next query finds none
        // and the empty text must show.
        folder.deleteRecursively()
        app.contentResolver.notifyChange(files, null)
        waitFor { history.adapter.itemCount == 0 }
        grid(history)
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.emptyText).visibility)
    }

    @Test
    fun aSaveThatCannotTakeItsPlaceInTheFolderFails() {
        allowDownloads()
        val downloader = FileDownloader.getInstance(app)
        var error: Throwable? = null
        downloader.download("${startServer().url}/media/story_2007.mp4", "carol_4.mp4", 0).subscribe({ }, { error = it })
        // A folder took the story's place while it downloaded.
        File(downloader.storyDirPath + "carol_4.mp4/x").apply { parentFile!!.mkdirs(); writeText("x") }
        // The download now finds a directory where the story file should go, and the subscription
        // must end in an IOException.
        completeDownload()
        assertTrue(error is java.io.IOException)
    }
}
