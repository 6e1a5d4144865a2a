package app.camera

import app.file.media.MediaType
import app.media.capture.recordingSetupCoroutine
import app.media.capture.startRecordingCoroutine
import kotlinx.coroutines.withContext
import app.util3.j0_2

suspend fun CameraController.tryStartRecording() {
    // Each recording gets a new mp4 file.
    outputFile = storage.createFile(MediaType.VIDEO, "mp4")

    withContext(j0_2.a) {
        // The preview session stops before recorder setup.
        stopCaptureSession(session, false)
    }

    withContext(j0_2.a) {
        recorder.recordingSetupCoroutine(outputFile)
    }

    // The recording session starts before the recorder begins.
    withContext(j0_2.a) {
        startVideoRecordingSession(session)
    }

    withContext(j0_2.a) {
        recorder.startRecordingCoroutine()
    }
}
