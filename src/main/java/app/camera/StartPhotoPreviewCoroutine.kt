/*
 * Starts the repeating photo preview: a preview-template request aimed at the first surface only,
 * with the stored fps range when set and continuous-picture autofocus, then opens the session and
 * returns the sequence id of its repeating request.
 */
package app.camera

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest

class StartPhotoPreviewCoroutine(
    private val manager: CameraCaptureSession
) {

    suspend fun startPhotoPreviewSession(): Int? {
        val captureRequest = manager.createCaptureRequestBuilder(CameraDevice.TEMPLATE_PREVIEW, false) {
            apply {
                if (manager.state.fpsRange != null) {
                    set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, manager.state.fpsRange)
                }
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            }
        }.build()

        return manager.startSession(captureRequest)
    }

}
