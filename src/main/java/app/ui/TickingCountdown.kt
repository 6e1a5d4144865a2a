/*
 * Takes interval before duration, the reverse of CountDownTimer's argument order. Null callbacks
 * are simply skipped.
 */
package app.ui

import android.os.CountDownTimer

class TickingCountdown(
    interval: Long, duration: Long,
    val tickCallback: ((Long) -> Unit)?,
    val finishCallback: (() -> Unit)?
) : CountDownTimer(duration, interval) {

    override fun onFinish() {
        finishCallback?.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {
        tickCallback?.invoke(millisUntilFinished)
    }
}
