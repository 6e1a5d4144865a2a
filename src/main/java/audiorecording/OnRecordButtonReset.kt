/*
 * Leaves the recording screen by popping the back stack, then cancels the record button's progress
 * animation.
 */
package audiorecording

import com.telvero.android.conversations.chat.recording.ChatRecordingFragment
import com.telvero.android.ui_components.widgets.RecordingButton
import androidx.navigation.fragment.findNavController

class OnRecordButtonReset(private val fragment: ChatRecordingFragment) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        fragment.findNavController().popBackStack()
        val recordButton = fragment.bindingRecording.primaryView as RecordingButton
        recordButton.cancelProgress()
    }
}
