package ffmpeg

import app.layout.bindings.ProgressBinding
import com.arthenica.mobileffmpeg.Statistics
import com.arthenica.mobileffmpeg.StatisticsCallback

/**
 * Shows an ffmpeg run's progress on a reviewer's process view: the bar counts whole seconds of
 * output written. Statistics arrive on ffmpeg's thread, so the bar is set on the view's thread.
 */
class FFmpegCallback(private val processView: ProgressBinding) : StatisticsCallback {

    override fun apply(statistics: Statistics) {
        val seconds = statistics.time / 1000
        processView.progressBar.post { processView.progressBar.progress = seconds }
    }
}
