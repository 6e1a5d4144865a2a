package com.telvero.android.video_calls.ui

import android.os.CountDownTimer
import app.ui.call

/**
 * Ticks every second and fires view model events when 10 and 62 seconds are left.
 */
class CallDurationTimer(
    maxDuration: Long,
    private val fragment: OnGoingVideoCallFragment
) : CountDownTimer(maxDuration, 1000) {

    override fun onTick(millisUntilFinished: Long) {

        val viewModel = fragment.viewModel
        // Division floors, so 62 fires before 10, and each fires once. A skipped tick skips its
        // event. At 62 s the one-minute warning shows, at 10 s the closing bubble.
        when ((millisUntilFinished / 1000).toInt()) {
            10 -> viewModel.retryEvent.call()
            62 -> viewModel.declineEvent.call()
        }

    }

    override fun onFinish() {}

}
