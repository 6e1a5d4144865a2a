package app.companions4

import app.scorecard.ScorecardButtonActiveCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Functional implementation of CompanionViewModel.setupScorecardFab. */
suspend fun CompanionViewModel.setupScorecardFabJob(companionId: String) {

    // The active check runs on the IO dispatcher; its result is emitted to showLoadingEvents.
    showLoadingEvents.emit(
        withContext(Dispatchers.IO) {
            ScorecardButtonActiveCheck(
                dependencies = repositories.scorecardButtonDependencies,
                companionId = companionId
            )
        }
    )
}
