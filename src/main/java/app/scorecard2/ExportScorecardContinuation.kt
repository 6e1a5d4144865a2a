/*
 * Copies the current form items into the summary LiveData, then launches export analytics in
 * viewModelScope without waiting for them.
 */
package app.scorecard2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun ScorecardActivitiesViewModel.exportScoreCard() {
    summaryItemsLiveData.value = formItemsLiveData.value
    viewModelScope.launch { SendExportAnalytics(this@exportScoreCard)() }
}
