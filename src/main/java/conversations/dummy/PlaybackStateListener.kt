/*
 * Forwards each playback update unchanged to the companion view model's audio state: the audio
 * file id, the player state and the duration.
 */
package conversations.dummy

import com.telvero.android.conversations.dummy.DummyCompanionFragment
import `in`.CurrentlyPlayingAudio

class PlaybackStateListener (private val fragment: DummyCompanionFragment) : (CurrentlyPlayingAudio) -> Unit {

    override fun invoke(item: CurrentlyPlayingAudio) {
        fragment.companionViewModel.updateAudioState(item.audioFileId, item.playerState, item.duration)
    }
}
