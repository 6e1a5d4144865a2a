package transcoding

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.file.media.MediaType
import java.io.File

/**
 * Names and places the transcoded copies of picked videos, in a folder per media type under the
 * app's cache.
 */
class VideoFileManager(private val context: Context) {

    /** The picked file's display name (or last path segment); null when it has none. */
    fun getFileName(uri: Uri): String? {
        if (uri.scheme == "content") {
            runCatching {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) return cursor.getString(0)
                }
            }
        }
        return uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() }
    }

    /** A new file for the transcoded copy; its name keeps the picked file's name. */
    fun createFile(mediaType: MediaType, fileName: String): File? {
        val dir = File(context.cacheDir, mediaType.toString())
        if (!dir.exists() && !dir.mkdirs()) return null
        return File(dir, "${System.currentTimeMillis()}_${fileName.substringBeforeLast('.')}.mp4")
    }
}
