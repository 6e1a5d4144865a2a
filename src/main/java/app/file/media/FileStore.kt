/*
 * Declares file creation, existence checks, bitmap saving, deletion and Uri extension lookup for
 * media the app stores locally.
 */
package app.file.media

import android.graphics.Bitmap
import android.net.Uri
import java.io.IOException

interface FileStore {
    fun createFile(mediaType: MediaType, extension: String): java.io.File?
    fun exists(path: String?): Boolean
    fun getWebpFile(fileName: String): java.io.File?
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap): java.io.File?
    fun deleteFile(path: String?)
    fun delete(file: java.io.File?)
    fun getFileExtension(fileUri: Uri): String?

}
