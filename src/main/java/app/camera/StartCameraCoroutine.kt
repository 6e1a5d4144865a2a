/*
 * Starts the camera for the current capture mode. It first posts the mode, even when the start is
 * then skipped. It then opens the camera and starts the matching preview in order on
 * Dispatchers.Default. cameraStarting makes repeat calls return early. Both branches set
 * cameraStarted only after every step returns, and an exception leaves cameraStarting true.
 */
package app.camera

import app.media.capture.PrepareImageCoroutine
import app.ui.post
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun CameraController.tryStartCamera() {
    modeChangeEvents.post(state.captureMode)

    when(state.captureMode) {
        CaptureMode.VIDEO -> {
            if (state.cameraStarting) {
                return
            }
            state.cameraStarting = true
            withContext(Dispatchers.Default) {
                cameraEngine.openCamera(CaptureMode.VIDEO)
            }
            withContext(Dispatchers.Default) {
                session.startVideoPreviewSession()
            }
            state.cameraStarted = true

        }
        CaptureMode.PHOTO -> {
            if (state.cameraStarting) {
                return
            }
            state.cameraStarting = true
            withContext(Dispatchers.Default) {
                cameraEngine.openCamera(CaptureMode.PHOTO)
            }
            withContext(Dispatchers.Default) {
                // Photo mode prepares image capture before its preview session starts.
                PrepareImageCoroutine(photoCapture).run()
            }
            withContext(Dispatchers.Default) {
                StartPhotoPreviewCoroutine(session).startPhotoPreviewSession()
            }
            state.cameraStarted = true
        }
    }
}
