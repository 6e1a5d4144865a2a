/*
 * Acts as a single shutter toggle and does nothing unless the camera is started. In video mode,
 * focusLocked decides the action: if it is clear, the job starts recording; if it is set, the job
 * stops recording and publishes the file. In photo mode, the job creates a JPEG file and registers
 * a listener that launches the notify job once the image is saved. It then runs the capture on the
 * IO dispatcher.
 */
package app.camera

import app.file.media.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ToggleCaptureJob(
    private val camera: CameraController,
) {
    suspend fun run(): Unit = with(camera) {
        if (!state.cameraStarted) return

        when (state.captureMode) {
            /* ---------------- video ---------------- */
            CaptureMode.VIDEO -> if (!state.focusLocked) {
                state.focusLocked = true
                recordingEvents.value = true
                // join makes run wait until the recording has started, so that start stays ordered
                // after the flags set above.
                scope
                    .launch(coroutineContext()) { camera.tryStartRecording() }
                    .join()
            }
            else {
                recordingEvents.value = false
                scope
                    .launch(coroutineContext()) { StopRecordingJob(camera).run() }
                    .join()

                state.focusLocked = false
                fileEvents.value = CaptureMode.VIDEO to outputFile
            }

            /* ---------------- photo ---------------- */
            CaptureMode.PHOTO -> if (!state.audioEnabled) {
                state.audioEnabled = true
                readyEvents.value = true

                outputFile =
                    storage.createFile(MediaType.PHOTO, "jpg")

                photoCapture.imageReader?.setOnImageAvailableListener(
                    PhotoAvailableListener(
                        photoCapture,
                        outputFile!!,
                        onDone = { scope.launch { NotifyPhotoCapturedJob(camera).run() } },
                    ),
                    photoCapture.thread.backgroundHandler
                )

                withContext(Dispatchers.IO) { CapturePhotoCoroutine(session).capturePhoto() }
                readyEvents.value = false
                state.audioEnabled = false
            }

            else -> Unit
        }
    }
}
