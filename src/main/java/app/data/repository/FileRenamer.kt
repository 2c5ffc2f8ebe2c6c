/*
 * Gives every plain file in the download directory the "StorySaver.Org-" prefix and returns a map
 * from each renamed file's old canonical path to its new one. Files with any of the three listed
 * prefixes are skipped, and so are subdirectories. A file whose rename fails or throws is left out
 * of the map. Whether or not the directory exists, a preferences flag is then set and committed.
 */
package app.data.repository

import app.cache.AppPreferences
import app.download2.DownloadDirectory
import io.syteno.storysaverforinsta.App
import java.io.File

class FileRenamer(private val preferencesHelper: AppPreferences = App.getInstance().preferences) {

    fun renameFiles(): Map<String, String> {
        val directory = DownloadDirectory()
        val renamedFiles = HashMap<String, String>()
        if (directory.getDirectory().exists() && directory.getDirectory().isDirectory) {
            val files = directory.getDirectory().listFiles()
            for (file in files) {
                try {
                    // Already-prefixed files are skipped, so repeated runs rename nothing twice.
                    // So are the files that the app's own downloads name.
                    if (file.name.startsWith("StorySaver.Org-") || file.name.startsWith("ClipVault.example-") ||
                        file.name.startsWith("Media.example-")) {
                        continue
                    }
                    if (!file.isDirectory) { //ignore all folders
                        // Strips "StorySaver_" and any "StorySaver.Org-" from the name before
                        // prefixing, so "StorySaver_abc.jpg" becomes "StorySaver.Org-abc.jpg";
                        // getPath() and the name are joined with no separator added.
                        val dst =
                            File(directory.getPath() + "StorySaver.Org-" + file.name.replace(
                                "StorySaver_",
                                ""
                            ).replace("StorySaver.Org-", ""))
                        val paths = file.canonicalPath
                        // Skips a rename that would leave the canonical path unchanged.
                        if (paths != dst.canonicalPath) {
                            if (file.renameTo(dst)) {
                                val message = "Renamed successful - " + paths + " -> " + dst.canonicalPath
                                renamedFiles[paths] = dst.canonicalPath
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Runs even when the directory is missing and nothing was renamed.
        preferencesHelper.editor.putBoolean("io.syteno.storysaverforinsta.PREF_PROPERLY_RENAMED2", true).commit()
        return renamedFiles
    }
}
