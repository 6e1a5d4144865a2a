package app.camera

/**
 * Runs once a photo has been persisted by [PhotoAvailableListener].
 */
internal class NotifyPhotoCapturedJob(private val camera: CameraController) {
    suspend fun run() = with(camera) {
        // Reports outputFile, which ToggleCaptureJob set before starting this capture.
        fileEvents.value = CaptureMode.PHOTO to outputFile
    }
}
