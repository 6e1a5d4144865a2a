/*
 * Takes one capture on the session that CameraCaptureSession.startSession opened and suspends
 * until camera2 reports the result. The request comes from createCaptureRequestBuilder with every
 * surface as a target and the stored fps range when one is set; completion resumes the caller,
 * while a failed capture or a missing session throws.
 */
package app.camera

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CapturePhotoCoroutine(
    private val manager: CameraCaptureSession
) {

    suspend fun capturePhoto() {
        // Built outside the try, so a missing device, preview size or surface propagates its own
        // exception unwrapped.
        val builder = manager.createCaptureRequestBuilder(CameraDevice.TEMPLATE_PREVIEW, multiple = true, configure = null)
        if (manager.state.fpsRange != null) {
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, manager.state.fpsRange)
        }
        try {
            suspendCancellableCoroutine<Unit> { contNc ->
                val callback = object : android.hardware.camera2.CameraCaptureSession.CaptureCallback() {

                    override fun onCaptureFailed(
                        session: android.hardware.camera2.CameraCaptureSession,
                        request: CaptureRequest,
                        failure: CaptureFailure
                    ) {
                        // Only the first outcome resumes the continuation; any later callback is
                        // ignored.
                        if (!contNc.isCompleted) {
                            contNc.resumeWithException(IllegalStateException("ctxPhotoCapturingFailed"))
                        }
                    }

                    override fun onCaptureCompleted(
                        session: android.hardware.camera2.CameraCaptureSession,
                        request: CaptureRequest,
                        result: TotalCaptureResult
                    ) {
                        if (!contNc.isCompleted) {
                            contNc.resume(Unit)
                        }
                    }
                }
                // capture returns a sequence id, so the elvis branch runs only when no session
                // exists yet, failing at once instead of suspending forever.
                manager.captureSession?.capture(builder.build(), callback, manager.cameraThread.backgroundHandler)
                    ?: contNc.resumeWithException(IllegalStateException("ctxPhotoCapturingFailed"))
            }

        } catch (e: Exception) {
            throw CameraException.MessageException("CLICKED:ctxCaptureSessionFailed", e)
        }
    }

}
