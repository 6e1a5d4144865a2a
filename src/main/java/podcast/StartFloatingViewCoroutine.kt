package podcast

import app.analytics2.AnalyticsValue
import playback.FloatingViewEvent
import app.playback.PlaybackState

suspend fun PodcastViewModel.startDaltaRioFloatingView(episodeUrl: String) {
    // Shows the floating view only while playing; otherwise publishes Stopped, then stops
    // episodeUrl.
    if (playerManager.isPlaying) {
        floatingViewEvents.k(FloatingViewEvent.Show)
    } else {
        playerState.k(PlaybackState.Stopped)
        playerManager.stop(episodeUrl, AnalyticsValue.FULL_SCREEN)
    }
}
