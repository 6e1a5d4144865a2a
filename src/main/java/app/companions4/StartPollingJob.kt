/*
 * Launches publication-update polling in viewModelScope and stores the resulting Job in job.
 */
package app.companions4

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun app.companions4.CompanionViewModel.startPollingJob() {
    job = viewModelScope.launch {
        subscribeForPublicationsUpdates(this)
    }
}
