/*
 * Cancelling a take deletes the player's processed file and discards the recorder's output. It
 * then fires onReset on the parent view model.
 */
package audiorecording

import app.chat.AudioViewModel
import app.ui.call
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment

class OnRecordingCancelled(private val fragment: ChatRecordingFragment) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.getRecordingViewModel()

        // Delete the player's audio file
        AudioViewModel.deleteAudioFile(viewModel.player.getAudioFilePath())

        // Discard the recorder's output
        val parent = fragment.getViewModel()
        parent.let {
            // Discard runs before onReset, so observers of the reset see the recorder already
            // cleared.
            it.recorder.discard()
            it.onReset.call()
        }
    }
}
