/*
 * Runs a ToggleModeJob for the camera controller in the fragment's lifecycleScope, with
 * launchCaptureStateSync passed as the job's callback.
 */
package app.media.review

import androidx.lifecycle.lifecycleScope
import app.camera.ToggleModeJob
import com.telvero.android.conversations.media_capture.MediaCaptureFragment
import kotlinx.coroutines.launch

// Mode Toggle
fun MediaCaptureFragment.toggleMode() = lifecycleScope.launch {
    ToggleModeJob(cameraController) {
        launchCaptureStateSync()
    }.run()
}
