/*
 * Inclusive millisecond bounds used to classify how far playback got.
 */
package app.podcast

object PlaybackRanges {
    val startRange = 60000..180000
    val middleRange = 180000..300000
    val endRange = 300000..360000
}
