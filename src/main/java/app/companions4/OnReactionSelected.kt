/*
 * Forwards a playback update to the view model: the audio file id, player state and duration from
 * the given CurrentlyPlayingAudio become the integer, playerState and d arguments of
 * updateAudioState.
 */
package app.companions4

import `in`.CurrentlyPlayingAudio
import com.telvero.android.conversations.companions.CompanionFragment

class OnReactionSelected(private val fragment: CompanionFragment) : (@kotlin.ParameterName(
    name = "currentlyPlayingAudio",
) CurrentlyPlayingAudio) -> Unit {
    override fun invoke(currentlyPlayingAudio: CurrentlyPlayingAudio) {
        fragment.viewModel.updateAudioState(
            integer = currentlyPlayingAudio.audioFileId,
            playerState = currentlyPlayingAudio.playerState,
            d = currentlyPlayingAudio.duration
        )
    }
}
