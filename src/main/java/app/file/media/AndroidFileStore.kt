/*
 * Implements FileStore on the app's cache directories. New files go into a subfolder named after a
 * MediaType. That subfolder is in the external cache when storage is mounted and that directory
 * exists, and in the internal cache otherwise. createFile, getWebpFile and saveBitmap pick the
 * directory this way, then call helpers that make only the last folder and return a path without
 * creating the file.
 */
package app.file.media

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class AndroidFileStore(application: Application) : FileStore {

    private val context: Context = application

    /**
     * Read again on every access, so a change in mount state between calls is seen.
     */
    private val isExternalStorageAvailable: Boolean
        get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * Null or missing files are ignored; directories are removed together with their contents.
     */
    override fun delete(file: File?) {
        if (file != null && file.exists()) {
            file.deleteRecursively()
        }
    }

    /**
     * Only content Uris ask the ContentResolver, and a null scheme falls through to MimeTypeMap.
     * For example, type image/jpeg gives jpeg, and a null type gives null.
     */
    override fun getFileExtension(fileUri: Uri): String? {
        return if (fileUri.scheme.equals(ContentResolver.SCHEME_CONTENT, false)) {
            // The subtype of the MIME type serves as the extension
            context.contentResolver.getType(fileUri)?.let { type ->
                type.split("/")
                    .takeIf { it.isNotEmpty() }
                    ?.last()
            }
        } else MimeTypeMap.getFileExtensionFromUrl(fileUri.toString())
    }

    override fun deleteFile(path: String?) {
        delete(path?.let(::File))
    }

    /**
     * Writes a JPEG at quality 100 to a random-named .jpg in the REFERENCE folder. The file is
     * returned only if compress reports success, and an exception while compressing gives null. A
     * failure to open the stream is thrown, and the stream is flushed and closed in every case.
     */
    @Throws(IOException::class)
    override fun saveBitmap(bitmap: Bitmap): File? {
        var fileDescriptor: File? = null
        val fileName = UUID.randomUUID().toString()
        val fileOutputStream: FileOutputStream = if (isExternalStorageAvailable) {
            fileDescriptor = context.externalCacheDir?.let {
                // If the external cache dir is null, the internal REFERENCE folder is used
                // instead.
                File("${File(it, MediaType.REFERENCE.toString()).also { if (!it.exists()) it.mkdir() }.absolutePath}/$fileName.jpg")
            } ?: referenceCacheFile(fileName)
            FileOutputStream(fileDescriptor)
        } else {
            fileDescriptor = referenceCacheFile(fileName)
            FileOutputStream(fileDescriptor)
        }
        return try {
            fileDescriptor?.takeIf {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            }
        } catch (e: Exception) {
            null
        } finally {
            fileOutputStream.flush()
            fileOutputStream.close()
        }
    }

    /**
     * Uses the caller's name, not a UUID, so a given name maps to one .png path in the
     * WEBP_TRANSFORM folder.
     */
    override fun getWebpFile(fileName: String): File? =
        if (isExternalStorageAvailable) {
            val type = MediaType.WEBP_TRANSFORM
            externalFile(type.toString(), fileName, "png")
                ?: cacheFile(type.toString(), fileName, "png")
        } else {
            cacheFile(
                MediaType.WEBP_TRANSFORM.toString(),
                fileName,
                "png"
            )
        }

    override fun exists(path: String?): Boolean {
        return if (path == null) false
        else File(path).exists()
    }

    /**
     * Only the parent folder is created; the file itself appears once something writes to it.
     */
    override fun createFile(mediaType: MediaType, extension: String): java.io.File? {
        val fileName = UUID.randomUUID().toString()
        return if (isExternalStorageAvailable) {
            externalFile(mediaType.toString(), fileName, extension)
                ?: cacheFile(mediaType.toString(), fileName, extension)
        } else {
            cacheFile(mediaType.toString(), fileName, extension)
        }
    }

    fun referenceCacheFile(fileName: String): java.io.File {
        val parentDir = File("${context.cacheDir.absolutePath}/${MediaType.REFERENCE}")
        if (!parentDir.exists()) parentDir.mkdir()
        return File("${parentDir}/${fileName}.jpg")
    }

    /**
     * Example: dirName photos, fileName a and extension png give cacheDir/photos/a.png.
     */
    fun cacheFile(
        dirName: String,
        fileName: String,
        extension: String
    ): java.io.File {
        val parentDir = File("${context.cacheDir.absolutePath}/$dirName")
        if (!parentDir.exists()) parentDir.mkdir()
        return File("${parentDir}/${fileName}.${extension}")
    }

    fun externalFile(
        dirName: String,
        fileName: String,
        extension: String,
    ): java.io.File? {
        // Returns null when there is no external cache, which lets callers fall back to cacheFile.
        val externalCacheDir = context.externalCacheDir ?: return null
        val parentDir = File(externalCacheDir, dirName)
        if (!parentDir.exists()) parentDir.mkdir()
        return File("${parentDir.absolutePath}/${fileName}.${extension}")
    }
}
