/*
 * Shuts the camera down in order: it stops any recording and deletes that file, detaches the photo
 * image reader, stops the capture session, closes the camera, closes the reader and clears every
 * state flag. previewEnabled acts as a re-entry guard while this runs.
 */
package app.camera

import app.media.capture.StopRecordingCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Actual camera shut-down sequence; designed to be idempotent thanks to guards inside.
 */
internal class TryStopCameraJob(
    private val camera: CameraController,
) {
    suspend fun run(): Unit = with(camera) {
        if (state.previewEnabled) return
        state.previewEnabled = true

        if (state.focusLocked) {
            scope
                .launch(CoroutineExceptionHandler { _, _ -> }) {
                    withContext(Dispatchers.IO) { StopRecordingCoroutine(recorder).run() }
                }.join()

            // A recording cut short by shutdown is discarded rather than published.
            outputFile?.takeIf { it.exists() }?.delete()
        }

        val reader = photoCapture.imageReader
            ?.also { it.setOnImageAvailableListener(null, null) }
        photoCapture.imageReader = null
        scope
            .launch(CoroutineExceptionHandler { _, _ -> }) {
                withContext(Dispatchers.IO) { session.stopCaptureSession(true) }
            }.join()
        withContext(Dispatchers.IO) { cameraEngine.closeCamera() }
        // The reader is closed only after the session and the camera have been closed.
        reader?.close()

        state.apply {
            cameraStarting = false
            cameraStarted  = false
            focusLocked    = false
            previewEnabled = false
            audioEnabled   = false
        }
    }
}
