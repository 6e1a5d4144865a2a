package audiorecording

import app.dialogs.showDialogFromFragment
import com.telvero.android.R
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment

/**
 * Closing asks first: deleting stops the preview, drops the take and its effect file
 * ([OnRecordingCancelled]) and tells the host the take was dismissed; cancel keeps it.
 */
class RecordingDeleteConfirmAction(private val fragment: ChatRecordingFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.showDialogFromFragment(
            R.drawable.ic_exclamation_mark,
            R.drawable.bg_oval_red,
            R.string.chat_recording_delete_title,
            R.string.chat_recording_delete_body,
            R.string.chat_recording_delete_button,
            R.string.cancel,
            primaryButtonAction = {
                fragment.getRecordingViewModel().stop()
                OnRecordingCancelled(fragment).invoke()
                fragment.resultViewModel.dismiss()
            }
        )
    }
}
