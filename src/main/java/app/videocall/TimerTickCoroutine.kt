package app.videocall

import androidx.emoji2.text.i_2
import helpers.ScopeUtils
import app.ui.LiveEventUtils

class TimerTickCoroutine(
    private val viewModel: VideoCallViewModel
) {
    suspend operator fun invoke() {
        // After more than 7 ticks, refresh fires instead of launching another RoomCountJob.
        if (viewModel.pollTimer.tickCount > 7) LiveEventUtils.trigger(viewModel.refreshEvents)
        else i_2.E(ScopeUtils.scopeOf(viewModel), null, 0, RoomCountJob(viewModel, null), 3)
    }
}
