package audiorecording

import androidx.lifecycle.lifecycleScope
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment
import kotlinx.coroutines.launch

/**
 * Follows the recorder on the record button: it is disabled while the recorder loads, enabled
 * while recording, and enabled again half a second after the recorder is idle.
 */
class RecordingStateListener(private val fragment: ChatRecordingFragment) : (RecordingState) -> Unit {
    override fun invoke(state: RecordingState) {
        val button = fragment.bindingRecording.primaryView
        when (state) {
            RecordingState.LOADING -> button.isEnabled = false
            RecordingState.RECORDING -> button.isEnabled = true
            RecordingState.IDLE -> fragment.viewLifecycleOwner.lifecycleScope.launch { enableRecordingButton(fragment) }
        }
    }
}
