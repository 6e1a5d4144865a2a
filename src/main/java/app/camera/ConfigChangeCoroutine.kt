/*
 * Runs a camera reconfiguration. It stops the camera, then waits for the job that block returns.
 * configChanging makes overlapping calls return at once, and it is cleared even on failure.
 */
package app.camera

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun CameraController.changeCameraConfiguration(block: () -> Job) {
    val state = state
    if (state.configChanging) {
        return // Return if we're already changing the configuration
    }
    state.configChanging = true

    try {
        val launch = scope.launch(coroutineContext()) {
            TryStopCameraJob(this@changeCameraConfiguration).run()
        }
        launch.join()

        block().join()
    } finally {
        state.configChanging = false
    }
}
