package app.camera

import app.media.capture.prepareImageCoroutine
import kotlinx.coroutines.withContext
import app.util3.j0_2

suspend fun CameraController.tryStartCamera() {
    // This is posted before the starting guard, so observers are notified even when the start is
    // skipped.
    modeChangeEvents.post(state.captureMode)

    when(state.captureMode) {
        CaptureMode.VIDEO -> {
            // Once cameraStarting is set, later calls return here.
            if (state.cameraStarting) {
                return
            }
            state.cameraStarting = true
            // The camera is opened before the preview starts, and each step finishes before the
            // next begins.
            withContext(j0_2.a) {
                cameraEngine.openCamera(CaptureMode.VIDEO)
            }
            withContext(j0_2.a) {
                startVideoPreviewSession(session)
            }
            // This is set only if every preceding step returned without throwing.
            state.cameraStarted = true

        }
        CaptureMode.PHOTO -> {
            if (state.cameraStarting) {
                return
            }
            state.cameraStarting = true
            withContext(j0_2.a) {
                cameraEngine.openCamera(CaptureMode.PHOTO)
            }
            withContext(j0_2.a) {
                // Photo mode prepares image capture between opening the camera and starting the
                // preview.
                photoCapture.prepareImageCoroutine()
            }
            withContext(j0_2.a) {
                startPhotoPreviewCoroutine(session)
            }
            state.cameraStarted = true
        }
    }
}
