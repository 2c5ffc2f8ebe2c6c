package app.util.ext

import android.net.Uri

/** The file name that a media url ends in, without its query. */
fun String.toFileName(): String = Uri.parse(this).lastPathSegment ?: substringAfterLast('/').substringBefore('?')

/** The MIME type of a saved file from its path, e.g. "image/jpeg"; empty when it is unknown. */
fun String.toMimeType(): String = app.util.Utils.getMimeType(this).orEmpty()
