/*
 * Passes each incoming integer to the button as a fraction of 60; for example, 30 becomes 0.5.
 */
package app.recording.timer

import com.telvero.android.ui_components.widgets.RecordingButton

class RecordingProgressUpdater(private val button: RecordingButton) : (Int) -> Unit {
    override fun invoke(data: Int) {
        button.setIncomingProgress(data / 60f)
    }
}
