/*
 * Flips the capture mode, so video becomes photo and any other mode becomes video. It waits for
 * the camera to be reconfigured, then emits the new mode on both event channels.
 */
package app.camera

import app.ui.LiveEventUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

internal class ToggleModeJob(
    private val camera: CameraController, private val onModeSelected: () -> Job,
) {
    suspend fun run() = with(camera) {
        state.captureMode = if (state.captureMode == CaptureMode.VIDEO) CaptureMode.PHOTO else CaptureMode.VIDEO

        scope
            .launch(coroutineContext()) { changeCameraConfiguration(onModeSelected) }
            .join()

        LiveEventUtils.emit(modeEvents, state.captureMode)
        modeChangeEvents.value = state.captureMode
    }
}
