/*
 * Checks video URIs and copies them into local storage. Size and content checks go through the
 * content resolver, and track checks go through a MediaExtractor that is created and released on
 * each call. Duration checks use one lazily created retriever that each call points at its URI.
 * generateLocalizedPath streams the source bytes into a new file from the file store and returns
 * its path.
 */
package app.media.validator

import android.app.Application
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import app.file.media.FileStore
import app.file.media.MediaType
import app.util.contentLength
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VideoValidatorImpl(
    private val context: Application,
    private val fileStore: FileStore
) : VideoValidator {
    /**
     * Shared by hasDuration and isDurationWithinLimit, so setDataSource must run before each
     * extractMetadata for it to read the current URI.
     */
    private val metadataRetriever by lazy { MediaMetadataRetriever() }
    private val contentResolver by lazy { context.contentResolver }

    override fun hasContent(uri: Uri): Boolean {
        return contentLength(context, uri) > 0L
    }

    override fun hasTracks(uri: Uri): Boolean {
        val extractor = MediaExtractor()
        try {
            // Failures from setDataSource go to the caller, while the finally block still releases
            // the extractor.
            extractor.setDataSource(context, uri, null)
            return extractor.trackCount > 0
        } finally {
            extractor.release()
        }
    }

    override fun hasDuration(uri: Uri): Boolean {
        metadataRetriever.setDataSource(context, uri)
        return try {
            // A missing duration key gives false, and a non-numeric value is caught and also gives
            // false.
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toInt()
                ?.run { this > 0 }
                ?: false
        } catch (e: NumberFormatException) {
            false
        }
    }

    override fun isSizeWithinLimit(uri: Uri, sizeLimitMB: Long): Boolean {
        // With no cursor the size can't be read, so the file is allowed.
        val cursor = contentResolver.query(uri, null, null, null, null) ?: return true
        val size = cursor.use {
            val sizeIndex: Int = it.getColumnIndex(OpenableColumns.SIZE)
            it.moveToFirst()
            it.getLong(sizeIndex)
        }
        // Integer division drops the remainder: 15,728,639 bytes is 14 MB, so it passes a 14 MB
        // limit.
        return size / (1024 * 1024) <= sizeLimitMB // in mb
    }

    override fun isDurationWithinLimit(uri: Uri, durationLimitMS: Long): Boolean {
        metadataRetriever.setDataSource(context, uri)
        return try {
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLong()
                ?.let { it <= durationLimitMS }
                ?: false
        } catch (e: NumberFormatException) {
            false
        }
    }

    override suspend fun generateLocalizedPath(uri: Uri): String? =
        withContext(Dispatchers.IO) {
            // A missing file or denied access ends the call with null instead of throwing.
            val descriptor = try {
                contentResolver.openFileDescriptor(
                    uri,
                    "r"
                )
            } catch (e: FileNotFoundException) {
                null
            } catch (e: SecurityException) {
                null
            } ?: return@withContext null

            // Copy file and store it locally
            val ext = fileStore.getFileExtension(uri) ?: run {
                // The descriptor is closed here because this early return is outside the try whose
                // finally closes it.
                descriptor.close()
                return@withContext null
            }
            try {
                // A null file also returns null, and the finally below still closes the
                // descriptor.
                val localFile = fileStore.createFile(MediaType.REFERENCE, ext)
                    ?: return@withContext null

                FileInputStream(descriptor.fileDescriptor).use { inputStream ->
                    FileOutputStream(localFile).use { out ->
                        inputStream.copyTo(out)
                    }
                }
                localFile.absolutePath
            } catch (e: FileNotFoundException) {
                null
            } catch (e: SecurityException) {
                null
            } finally {
                descriptor.close()
            }
        }

    /**
     * Any scheme but file, including none, counts as remote.
     */
    override fun isRemote(targetUri: Uri): Boolean = targetUri.scheme != "file"
}
