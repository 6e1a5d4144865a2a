package app.camera

import app.file.media.MediaType
import app.media.capture.recordingSetupCoroutine
import app.media.capture.startRecordingCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun CameraController.tryStartRecording() {
    // Each recording gets a new mp4 file.
    outputFile = storage.createFile(MediaType.VIDEO, "mp4")

    withContext(Dispatchers.Default) {
        // The preview session stops before recorder setup.
        stopCaptureSession(session, false)
    }

    withContext(Dispatchers.Default) {
        recorder.recordingSetupCoroutine(outputFile)
    }

    // The recording session starts before the recorder begins.
    withContext(Dispatchers.Default) {
        startVideoRecordingSession(session)
    }

    withContext(Dispatchers.Default) {
        recorder.startRecordingCoroutine()
    }
}
