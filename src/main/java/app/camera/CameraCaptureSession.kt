/*
 * Builds camera2 capture requests and opens the session that runs them, reading the device and
 * preview size from CameraState and the output surfaces from CameraTexture.
 * createCaptureRequestBuilder should run before startSession: it registers the texture's own
 * surface, and the session is then opened over that same surface list, since camera2 lets a
 * request target only its session's outputs. The opened session stays in captureSession so later
 * single captures can use it.
 */
package app.camera

import android.hardware.camera2.CaptureRequest
import android.view.Surface
import com.telvero.android.service.media.camera.CameraTexture
import com.telvero.android.service.media.camera.CameraThread
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume

class CameraCaptureSession(
    val state: CameraState,
    val cameraThread: CameraThread,
    val cameraTexture: CameraTexture) {

    /**
     * Null until startSession succeeds; CapturePhotoCoroutine issues its captures on whatever
     * session is stored here.
     */
    var captureSession: android.hardware.camera2.CameraCaptureSession? = null

    suspend fun createCaptureRequestBuilder(
        previewType: Int,
        multiple: Boolean,
        configure: (CaptureRequest.Builder.() -> Unit)?    //optional configure builder
    ): CaptureRequest.Builder = withContext(Dispatchers.Default) {
        val cameraDevice =
            state.cameraDevice ?: throw CameraException.MessageException("ctxCameraDeviceNotReady")

        val surfaces = cameraTexture.surfaceList
        val size = state.previewSize ?: throw CameraException.MessageException("ctxMissingPreviewSize")
        // Sizes the texture's buffers to the chosen preview size so frames arrive at that
        // resolution; nothing happens when there is no surface texture.
        cameraTexture.surfaceTexture?.setDefaultBufferSize(size.width, size.height)
        // the texture's own surface is registered only once
        if(!cameraTexture.frameAvailable) {
            cameraTexture.addSurface(Surface(cameraTexture.surfaceTexture), true)
            cameraTexture.frameAvailable = true
        }

        val builder = cameraDevice.createCaptureRequest(previewType)
        // With multiple, every registered surface becomes a target; otherwise only the first one
        // does, and an empty list fails with ctxMissingPreviewSurface.
        if (multiple) {
            surfaces.forEach { builder.addTarget(it) }
        } else {
            surfaces.firstOrNull()?.let { builder.addTarget(surfaces[0])  }
                ?: throw CameraException.MessageException("ctxMissingPreviewSurface")
        }
        configure?.let {
            it.invoke(builder)
        }
        builder
    }

    suspend fun startSession(
        request: CaptureRequest,
        callback: android.hardware.camera2.CameraCaptureSession.CaptureCallback? = null
    ): Int? = withContext(Dispatchers.Default) {

        val cameraDevice =
            state.cameraDevice ?: throw CameraException.MessageException("ctxCameraDeviceNotReady")
        val surfaces = cameraTexture.surfaceList

        // Suspends until the StateCallback reports, and the isCompleted checks keep a second
        // callback from resuming twice. A failed configuration resumes with null, which becomes an
        // IllegalStateException and, like any exception here, is rethrown wrapped as
        // ctxCaptureSessionFailed.
        try {
            val session: android.hardware.camera2.CameraCaptureSession? =
                suspendCancellableCoroutine { contNc ->
                    cameraDevice.createCaptureSession(surfaces, object : android.hardware.camera2.CameraCaptureSession.StateCallback() {
                        override fun onConfigured(session: android.hardware.camera2.CameraCaptureSession) {
                            if (!contNc.isCompleted) {
                                contNc.resume(session)
                            }
                        }

                        override fun onConfigureFailed(session: android.hardware.camera2.CameraCaptureSession) {
                            if (!contNc.isCompleted) {
                                contNc.resume(null)
                            }
                        }
                    }, cameraThread.backgroundHandler)
                }

            captureSession = session ?: throw IllegalStateException("ctxNullCaptureSession")
            // This expression is the method's result: the sequence id of the repeating request.
            captureSession?.setRepeatingRequest(request, callback, cameraThread.backgroundHandler)
        } catch (e: Exception) {
            throw CameraException.MessageException("ctxCaptureSessionFailed", e)
        }
    }

}
