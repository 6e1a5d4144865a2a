/*
 * Passes recorded levels to the result waveform. An empty list is ignored, so the previous
 * waveform stays on screen.
 */
package audiorecording

import com.telvero.android.conversations.chat.recording.ChatRecordingFragment
import com.telvero.android.conversations.widgets.AudioWaveView

class OnWaveformUpdated(private val fragment: ChatRecordingFragment) : (List<Int>) -> Unit {

    override fun invoke(values: List<Int>) {
        val waveView = fragment.bindingRecordingResult.secondView as AudioWaveView
        if (values.isNotEmpty()) {
            waveView.decibelLevels = values
        }
    }
}
