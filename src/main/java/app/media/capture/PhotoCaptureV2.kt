/*
 * Groups the camera state, texture, thread and display info for a photo capture, plus an
 * ImageReader that PrepareImageCoroutine creates later.
 */
package app.media.capture

import android.media.ImageReader
import app.camera.CameraState
import app.camera.DisplayInfo
import com.telvero.android.service.media.camera.CameraTexture
import com.telvero.android.service.media.camera.CameraThread

class PhotoCaptureV2(
    val settings: CameraState,
    val texture: CameraTexture,
    val thread: CameraThread,
    val config: DisplayInfo
) {
    var imageReader: ImageReader? = null
}
