/*
 * Wraps CountDownTimer with one-second ticks and passes its finish on to a callback.
 */
package app.recording.timer

import android.os.CountDownTimer

class TickingCountdown(
    private val onTick: (progress: Int) -> Unit,
    private val onFinish: () -> Unit,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        onFinish.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Counts elapsed seconds against a fixed 60000 ms: with 45000 ms left, this gives 15.
        val seconds = ((60000 - millisUntilFinished) * 0.001).toInt()
        onTick.invoke(seconds)
    }
}
