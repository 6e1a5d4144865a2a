/*
 * Switches the camera lens in the fragment's lifecycleScope, handing launchCaptureStateSync to
 * toggleLens as its callback.
 */
package app.media.review

import androidx.lifecycle.lifecycleScope
import com.telvero.android.conversations.media_capture.MediaCaptureFragment
import kotlinx.coroutines.launch

fun MediaCaptureFragment.toggleLens() = lifecycleScope.launch {
    cameraController.toggleLens {
        launchCaptureStateSync()
    }
}
