/*
 * Forwards audio playback changes to the chat view model. They are keyed by audioFileId once the
 * audio has a file and is not sending, otherwise by assigningId; state and duration pass through
 * unchanged.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import `in`.CurrentlyPlayingAudio

internal class PlaybackRequestHandler(private val fragment: ChatFragment) : (CurrentlyPlayingAudio) -> Unit {

    override fun invoke(audio: CurrentlyPlayingAudio) = with(fragment) {
        when {
            audio.audioFileId == null || audio.isSending -> {
                viewModel.onPlayerStateChanged(audio.assigningId, audio.playerState, audio.duration)
            }
            else -> viewModel.onPlayerStateChanged(audio.audioFileId, audio.playerState, audio.duration)
        }
    }
}
