/*
 * When invoked, calls cancelTimer, clears the button's incoming progress by setting it to null,
 * and then runs onComplete, strictly in that order.
 */
package app.recording.timer

import com.telvero.android.ui_components.widgets.RecordingButton

class RecordingResetAction(
    internal val button: RecordingButton,
    internal val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        cancelTimer()
        button.setIncomingProgress(null)
        onComplete.invoke()
    }
}
