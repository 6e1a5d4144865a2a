/*
 * Marks playback as failed, then pauses the player for the current episode, passing an empty title
 * when none is set.
 */
package podcast

import app.analytics2.AnalyticsValue

import app.playback.PlaybackState

class PausePlayerAction(private val viewModel: PodcastViewModel) { suspend fun invoke() {
viewModel.playerState.value = PlaybackState.Failed
val manager = viewModel.playerManager
val title = viewModel.episodeTitle
manager.pause(title ?: "", AnalyticsValue.FULL_SCREEN, false)
}
}
