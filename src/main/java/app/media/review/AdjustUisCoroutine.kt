package app.media.review

import androidx.transition.TransitionManager
import com.telvero.android.conversations.media_capture.MediaCaptureFragment

internal class AdjustUisCoroutine(
    private val fragment: MediaCaptureFragment,
    private val rotation: Float,
) {

    fun run() {
        // Without relativeContainer, no transition runs and no control changes.
        if (fragment.binding.relativeContainer == null) {
            return
        }

        fragment.binding.relativeContainer.run {
            TransitionManager.beginDelayedTransition(this, null)
        }

        // Only one control is marked main: toggleModeBtn for any rotation except ±90,
        // videoSelector at 90, captionView at -90.
        fragment.binding.toggleModeBtn.setSelectedAsMain(
            !(rotation == -90F || rotation == 90F)
        )

        fragment.binding.videoSelector.setSelectedAsMain(
            rotation == 90F
        )

        fragment.binding.captionView.setSelectedAsMain(rotation == -90F)
    }
}
