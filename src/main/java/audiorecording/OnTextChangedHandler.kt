/*
 * Reacts to a new audio path. An empty path fires stopEvent; any other path makes the player
 * prepare that file for playback.
 */
package audiorecording

import app.ui.call
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment

class OnTextChangedHandler(private val fragment: ChatRecordingFragment) : (String) -> Unit {

    override fun invoke(audioPath: String) {

            val fragment = fragment.run { fragment }
            val audioViewModel = fragment.getRecordingViewModel()
            if (audioPath.isEmpty()) {
                audioViewModel.stopEvent.call()
            } else {
                audioViewModel.player.prepareAudio(audioPath)
            }

    }
}
