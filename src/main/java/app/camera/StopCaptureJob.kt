/*
 * Stops a running video recording only when the camera is started, in video mode and focusLocked,
 * then clears focusLocked and publishes the recorded file on fileEvents.
 */
package app.camera

import kotlinx.coroutines.launch

internal class StopCaptureJob(
    private val camera: CameraController,
) {
    suspend fun run(): Unit = with(camera) {
        if (!state.cameraStarted) return
        if (state.captureMode != CaptureMode.VIDEO || !state.focusLocked) return

        recordingEvents.value = false
        scope
            .launch(coroutineContext()) { StopRecordingJob(camera).run() }
            .join()

        state.focusLocked = false
        fileEvents.value = CaptureMode.VIDEO to outputFile
    }
}
