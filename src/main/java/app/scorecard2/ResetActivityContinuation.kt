/*
 * Removes the given activity from the completed list, stores that list through the scorecard
 * context, then persists it. Reset analytics run separately in viewModelScope and do not delay the
 * removal.
 */
package app.scorecard2

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal suspend fun ScorecardActivitiesViewModel.resetActivity(data: ScorecardState.Activity2) {

    viewModelScope.launch {
        SendResetAnalytics(this@resetActivity)()
    }

    val updatedCompletedActivities = buildList {
        completedActivities
            .orEmpty()
            .filterNot { it.activityId == data.id }
            .also { addAll(it) }
    }

    app.scorecard.SetCompletedActivitiesContinuation(scorecardUseCases.scorecardContext, updatedCompletedActivities)()

    persistActivities()

}
