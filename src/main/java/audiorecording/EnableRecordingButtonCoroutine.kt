/*
 * Launch from a coroutine: if it is cancelled during the delay, the button stays disabled.
 */
package audiorecording

import com.telvero.android.conversations.chat.recording.ChatRecordingFragment
import com.telvero.android.ui_components.widgets.RecordingButton
import kotlinx.coroutines.delay

/**
 * Re-enables the record button after a 500 millisecond delay.
 */
suspend fun enableRecordingButton(fragment: ChatRecordingFragment) {
    delay(500)
    // primaryView must be a RecordingButton, or the cast throws.
    val button = fragment.bindingRecording.primaryView as RecordingButton
    button.isEnabled = true
}
