/*
 * Switches the camera from preview to recording. It creates an mp4 output file, stops the capture
 * session, prepares the recorder with that file, starts the recording session, and then starts the
 * recorder.
 */
package app.camera

import app.file.media.MediaType
import app.media.capture.RecordingSetupCoroutine
import app.media.capture.StartRecordingCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun CameraController.tryStartRecording() {
    // outputFile is replaced on each call.
    outputFile = storage.createFile(MediaType.VIDEO, "mp4")

    withContext(Dispatchers.Default) {
        session.stopCaptureSession(false)
    }

    withContext(Dispatchers.Default) {
        RecordingSetupCoroutine(recorder, outputFile).run()
    }

    withContext(Dispatchers.Default) {
        session.startVideoRecordingSession()
    }

    withContext(Dispatchers.Default) {
        StartRecordingCoroutine(recorder).run()
    }
}
