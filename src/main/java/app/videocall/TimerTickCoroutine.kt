/*
 * Runs RoomCountJob on each poll timer tick while the tick count is at most 7. From the eighth
 * tick on, it triggers refreshEvents instead.
 */
package app.videocall

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.LiveEventUtils

class TimerTickCoroutine(
    private val viewModel: VideoCallViewModel
) {
    suspend operator fun invoke() {
        if (viewModel.pollTimer.tickCount > 7) LiveEventUtils.trigger(viewModel.refreshEvents)
        else viewModel.viewModelScope.launch { RoomCountJob(viewModel).execute() }
    }
}
