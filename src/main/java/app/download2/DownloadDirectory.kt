/*
 * Resolves the StorySaver folder inside public Downloads once, on first use, and reuses the path
 * and its File; the folder itself is not created here.
 */
package app.download2

import android.os.Environment
import java.io.File

class DownloadDirectory {

    private val pathLazy = lazy {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/StorySaver/"
    }
    private val directoryLazy = lazy {
        File(getPath())
    }

    fun getPath(): String {
        return pathLazy.value
    }

    fun getDirectory(): File {
        return directoryLazy.value
    }

}
