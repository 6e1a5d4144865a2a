/*
 * Forwards the entry to choiceUpdates only while isFirstLoad is set, and each call clears that
 * flag for 500 ms.
 */
package app.scorecard2

import kotlinx.coroutines.delay

internal suspend fun ScorecardActivitiesViewModel.handleEnterScorecardValues(data: ScorecardState.Activity2) {

    if (isFirstLoad) {
        choiceUpdates.value = data
    }

    isFirstLoad = false
    delay(500)
    isFirstLoad = true
}
