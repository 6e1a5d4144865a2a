package audiorecording

import com.telvero.android.conversations.chat.recording.ChatRecordingFragment
import com.telvero.android.conversations.widgets.AudioRecordingView

/**
 * Each level the recorder samples (in decibels, every 50 ms) is added to the live wave.
 */
class RecordingDecibelListener(private val fragment: ChatRecordingFragment) : (Int) -> Unit {
    override fun invoke(decibels: Int) {
        (fragment.bindingRecording.quinaryView as AudioRecordingView).setDecibelLevel(decibels)
    }
}
