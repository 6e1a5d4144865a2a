package app.camera

import android.media.ImageReader
import app.media.capture.PhotoCaptureV2
import java.io.File

/**
 * Writes the still that [PhotoCaptureV2]'s image reader delivers (JPEG bytes) to [outputFile],
 * then calls [onDone]. Runs on the capture thread.
 */
class PhotoAvailableListener(
    capture: PhotoCaptureV2,
    private val outputFile: File,
    private val onDone: () -> Unit,
) : ImageReader.OnImageAvailableListener {

    override fun onImageAvailable(reader: ImageReader) {
        val image = reader.acquireLatestImage() ?: return
        image.use {
            val buffer = it.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            outputFile.writeBytes(bytes)
        }
        onDone()
    }
}
