/*
 * Shows the play button only when playback is ENDED or PAUSED. For every other player state it
 * uses GONE, so the button takes no space.
 */
package audiorecording

import android.view.View
import android.widget.ImageButton
import `in`.CurrentlyPlayingAudio
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment
import com.telvero.android.domain.messaging.model.PlayerState

class OnPlayerStateChanged(private val fragment: ChatRecordingFragment) : (CurrentlyPlayingAudio) -> Unit {

    override fun invoke(currentlyPlayingAudio: CurrentlyPlayingAudio) {
        val playButton = fragment.bindingRecordingResult.fourthView as ImageButton
        playButton.run {
            visibility = when (currentlyPlayingAudio.playerState) {
                PlayerState.ENDED, PlayerState.PAUSED -> {
                    View.VISIBLE
                }
                else -> {
                    View.GONE
                }
            }
        }
    }
}
