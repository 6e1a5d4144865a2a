/*
 * Countdown timer that ticks every 100 ms and passes the elapsed fraction to a ProgressFrame. On
 * finish it resets the frame, then runs the frame's onComplete if it is set.
 */
package app.recording.timer

import android.os.CountDownTimer

import com.telvero.android.ui_components.widgets.ProgressFrame

class ProgressFrameTimer(
    val frame: ProgressFrame,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 100) {


    override fun onFinish() {
        frame.reset()
        frame.onComplete?.invoke()
    }

    /**
     * Example: with duration 3000 and millisUntilFinished 2100, (3000 - 2100) / 3000 = 0.3. The
     * fraction is measured against frame.duration, not the timer's own length.
     */
    override fun onTick(millisUntilFinished: Long) {
        // Fraction of the duration that has elapsed
        ProgressFrame.updateProgress(
            frame,
            ((frame.duration.toFloat() - millisUntilFinished) / frame.duration)
        )
    }

}
