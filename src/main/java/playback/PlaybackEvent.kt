package playback

/**
 * Events of the podcast screen's floating player: the episode is loading, it moves to the
 * floating mini-player, or the screen closes.
 */
sealed class PlaybackEvent {
    object Loading : PlaybackEvent()
    object MiniPlayer : PlaybackEvent()
    object Close : PlaybackEvent()
}
