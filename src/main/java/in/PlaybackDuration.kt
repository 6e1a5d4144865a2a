/*
 * Pairs the current playback position with the content's total duration, both as Long.
 */
package `in`

data class PlaybackDuration(val currentDuration: Long, val contentDuration: Long)
