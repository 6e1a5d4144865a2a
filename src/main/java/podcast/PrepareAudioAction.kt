/*
 * Shows loading, then prepares audio only when the requested podcast id differs from the one
 * stored in the player's lastSeekPosition. For the same id it reports waiting if the player is
 * playing, else failed.
 */
package podcast

import com.telvero.android.navigation.PodcastArgs

import app.playback.PlaybackState
import playback.PlaybackEvent

class PrepareAudioAction(private val viewModel: PodcastViewModel, private val args: PodcastArgs) { suspend fun invoke() { viewModel.floatingViewEvents.value = PlaybackEvent.Loading
val playerManager = viewModel.playerManager
if (playerManager.lastSeekPosition != args.podcastId) { playerManager.lastSeekPosition = args.podcastId
playerManager.prepareAudio(args)
return
}
viewModel.playerState.value = if (viewModel.playerManager.playing) PlaybackState.Waiting else PlaybackState.Failed
}
}
