/*
 * Maps each player state one to one onto the audio view's playback state, both as an extension and
 * as an object method that calls it.
 */
package app.ui.animation

import com.telvero.android.conversations.widgets.AudioPlaybackView
import com.telvero.android.domain.messaging.model.PlayerState

fun PlayerState.toPlaybackState(): AudioPlaybackView.PlaybackState =
  when (this) {
    // The when has no else branch, so the compiler requires every PlayerState value to be listed
    // here.
    PlayerState.LOADING -> AudioPlaybackView.PlaybackState.LOADING
    PlayerState.PLAYING -> AudioPlaybackView.PlaybackState.PLAYING
    PlayerState.PAUSED -> AudioPlaybackView.PlaybackState.PAUSED
    PlayerState.ENDED -> AudioPlaybackView.PlaybackState.ENDED
  }

/** [toPlaybackState] in the form the audio view holders call. */
object AudioPlaybackStateMapper {
    fun toPlaybackState(state: PlayerState): AudioPlaybackView.PlaybackState = state.toPlaybackState()
}
