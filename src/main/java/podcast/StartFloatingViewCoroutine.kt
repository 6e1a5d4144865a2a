/*
 * If the player is playing, asks the screen for the mini-player; otherwise posts Stopped and then
 * stops playback for episodeUrl.
 */
package podcast

import app.analytics2.AnalyticsValue
import playback.PlaybackEvent
import app.playback.PlaybackState

suspend fun PodcastViewModel.startDaltaRioFloatingView(episodeUrl: String) {
    if (playerManager.playing) {
        floatingViewEvents.value = PlaybackEvent.MiniPlayer
    } else {
        playerState.value = PlaybackState.Stopped
        playerManager.stop(episodeUrl, AnalyticsValue.FULL_SCREEN)
    }
}
