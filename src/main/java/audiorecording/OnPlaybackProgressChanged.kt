/*
 * On each playback tick, moves the time bar and writes the elapsed and remaining times. It then
 * advances the waveform's played pillars in proportion to the progress.
 */
package audiorecording

import app.helpers.AppHelpers

import android.widget.TextView
import `in`.PlaybackDuration
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment
import com.telvero.android.conversations.widgets.AudioWaveView

class OnPlaybackProgressChanged(private val fragment: ChatRecordingFragment) : (PlaybackDuration) -> Unit {

    override fun invoke(pd: PlaybackDuration) {
        val binding = fragment.bindingRecordingResult
        val durationTimeBar = binding.fifthView as DefaultTimeBar
        durationTimeBar.run {
            setPosition(pd.currentDuration)
            setDuration(pd.contentDuration)
        }

        // Elapsed playback time
        (binding.subtitleText as TextView).text = AppHelpers.formatDuration(pd.currentDuration)
        // Remaining playback time
        binding.titleText.text =
                AppHelpers.formatDuration(pd.contentDuration - pd.currentDuration)
        (binding.secondView as AudioWaveView).apply {
            val elapsedMs = pd.currentDuration
            val totalMs = pd.contentDuration
            // A zero length would divide by zero below. The bar and labels are already updated,
            // and the waveform is left untouched.
            if (totalMs == 0L) {
                return@invoke
            }
            elapsedTime = totalMs
            // Integer division, for example 3000 ms of 10000 ms with 50 pillars gives 15 played
            // pillars.
            playedPillars = elapsedMs * pillarCount / totalMs
            invalidate()
        }
    }
}
