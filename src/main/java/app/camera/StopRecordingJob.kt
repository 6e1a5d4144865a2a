package app.camera

import app.media.capture.StopRecordingCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StopRecordingJob(
    private val camera: CameraController
) {
    suspend fun run() = with(camera) {
        // The session is stopped before the recorder, each on the IO dispatcher.
        withContext(Dispatchers.IO) { session.stopCaptureSession(true) }
        withContext(Dispatchers.IO) { StopRecordingCoroutine(recorder).run() }
    }
}
/**
 * Wrapper that finally carries out both /stop* operations in a coroutine.
 */
