/*
 * Reacts to a RecordingProgressButton's progress animation: when it ends, the button is reset and
 * then its optional completion callback runs; when it is cancelled, every listener is removed from
 * the button's progress animator.
 */
package app.recording.timer

import android.animation.Animator
import com.telvero.android.ui_components.widgets.RecordingProgressButton

class ProgressAnimatorListener(private val button: RecordingProgressButton) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // no-op
    }

    override fun onAnimationEnd(animation: Animator) {
        button.reset()
        button.onCompleteProgress?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        button.progressAnimator.removeAllListeners()
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }
}
