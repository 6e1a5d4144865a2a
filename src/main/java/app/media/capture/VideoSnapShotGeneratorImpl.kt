/*
 * Makes a JPEG thumbnail file from a video path. On the IO dispatcher it takes a MINI_KIND frame
 * from ThumbnailUtils, creates a photo file through FileStore, writes the frame at quality 100 and
 * returns that file. It returns null if opening or writing throws FileNotFoundException or
 * SecurityException. The finally block recycles the bitmap whether or not writing succeeds.
 */
package app.media.capture

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.file.media.FileStore
import app.file.media.MediaType
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class VideoSnapShotGeneratorImpl(
    private val storage: FileStore
) : FileResolver {

    override suspend fun generateFrom(path: String): File? = withContext(Dispatchers.IO) {
        val thumb = ThumbnailUtils.createVideoThumbnail(
            path,
            MediaStore.Images.Thumbnails.MINI_KIND
        )

        val photoFile = storage.createFile(MediaType.PHOTO, "jpg")

        try {
            val fOut = FileOutputStream(photoFile)
            // When thumb is null nothing is written, yet the empty file is still returned.
            thumb?.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            fOut.flush()
            fOut.close()
        } catch (e: FileNotFoundException) {
            return@withContext null
        } catch (ex: SecurityException) {
            return@withContext null
        } finally {
            thumb?.recycle()
        }

        photoFile
    }
}
