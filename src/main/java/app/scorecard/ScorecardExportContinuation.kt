/*
 * Exports a scorecard bitmap. It writes the bitmap as PNG into a new photo file from the file
 * store, then passes that file and the given name to SaveToDeviceContinuation on the IO
 * dispatcher.
 */
package app.scorecard

import android.graphics.Bitmap
import android.net.Uri
import app.file.media.MediaToDeviceSaver
import app.file.media.MediaType
import app.file.media.SaveToDeviceContinuation
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream

class ScorecardExportContinuation(private val exporter: ScorecardExporter,
                                  private val bitmap: Bitmap,
                                  private val fileName: String) {

    suspend operator fun invoke(): Resource<Unit> {
        val file = exporter.fileManager.createFile(MediaType.PHOTO, extension = "png")
        val outputStream = FileOutputStream(file)

        val destinationFile = try {
            // PNG is lossless, so the quality argument of 100 has no effect; a false return from
            // compress leaves destinationFile null.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) file else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Runs on success, failure and exception alike, so the stream is closed before the
            // file is saved.
            outputStream.flush()
            outputStream.close()
        }

        if (destinationFile != null) {
            return withContext(Dispatchers.IO) {
                SaveToDeviceContinuation(destinationFile, fileName, exporter.mediaRepository, MediaToDeviceSaver.MediaType.PHOTO)()
            }
        }

        // Reached only when compression failed.
        return Resource.ApiError(400, "Could not find file")
    }
}
