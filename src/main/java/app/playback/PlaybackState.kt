/*
 * Closed set of playback states, where only Resumed carries data: the current and total content
 * durations.
 */
package app.playback

sealed class PlaybackState {
    object Stopped : PlaybackState()
    object Finished : PlaybackState()
    object Failed : PlaybackState()
    object Waiting : PlaybackState()
    object Empty : PlaybackState()
    data class Resumed(val currentDuration: Long, val contentDuration: Long) : PlaybackState()
}
