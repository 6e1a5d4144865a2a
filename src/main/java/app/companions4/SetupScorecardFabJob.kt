/*
 * Runs the scorecard button active check for the companion on the IO dispatcher and emits its
 * result to showLoadingEvents.
 */
package app.companions4

import app.scorecard.ScorecardButtonActiveCheck
import app.ui.LiveEventUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Functional implementation of CompanionViewModel.setupScorecardFab. */
suspend fun CompanionViewModel.setupScorecardFabJob(companionId: String) {

    // withContext suspends until the check returns, and emit then runs back in the caller's
    // context.
    LiveEventUtils.emit(showLoadingEvents,
        withContext(Dispatchers.IO) {
            ScorecardButtonActiveCheck(
                dependencies = repositories.connectivityMonitor,
                companionId = companionId
            )()
        }
    )
}
