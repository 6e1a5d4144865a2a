/*
 * Marks one of the three mode-toggle buttons as main for the given rotation and animates the
 * resulting layout change. It does this only when the binding has a relative container; without
 * one it returns before touching any button.
 */
package app.media.review

import android.view.ViewGroup
import androidx.transition.TransitionManager
import com.telvero.android.conversations.media_capture.MediaCaptureFragment

internal class AdjustUisCoroutine(
    private val fragment: MediaCaptureFragment,
    private val rotation: Float,
) {

    fun run() {
        if (fragment.binding!!.relativeContainer == null) {
            return
        }

        (fragment.binding!!.relativeContainer as ViewGroup).run {
            // A null transition makes TransitionManager use its default, which animates the
            // selection changes made after this call.
            TransitionManager.beginDelayedTransition(this, null)
        }

        // Only one control is marked main: toggleModeBtn for any rotation except ±90,
        // toggleModeBtnLeftSide at 90, toggleModeBtnRightSide at -90.
        fragment.binding!!.toggleModeBtn.setSelectedAsMain(
            !(rotation == -90F || rotation == 90F)
        )

        fragment.binding!!.toggleModeBtnLeftSide.setSelectedAsMain(
            rotation == 90F
        )

        fragment.binding!!.toggleModeBtnRightSide.setSelectedAsMain(rotation == -90F)
    }
}
