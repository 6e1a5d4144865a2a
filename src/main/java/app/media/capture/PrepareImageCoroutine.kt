/*
 * Prepares photo capture by creating a JPEG ImageReader that holds one image and adding its
 * surface to the camera texture.
 */
package app.media.capture

import android.graphics.ImageFormat
import android.media.ImageReader
import app.camera.CameraException

class PrepareImageCoroutine(private val capture: PhotoCaptureV2) {

    suspend fun run() {
        // Throws PhotoSizeException before any reader is made when the state has no video size.
        val photoSize = capture.settings.videoSize ?: throw CameraException.PhotoSizeException()
        capture.imageReader = ImageReader.newInstance(photoSize.width, photoSize.height, ImageFormat.JPEG, 1)

        capture.texture.addSurface(capture.imageReader?.surface, false)
    }
}
