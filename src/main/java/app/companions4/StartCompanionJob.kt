/*
 * Resets the view model for a companion by storing its flags, arguments and token type, then
 * triggers a refresh and launches loading, scorecard, polling, analytics and session work.
 */
package app.companions4

import app.ui.trigger
import com.telvero.android.navigation.CompanionArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/** Functional implementation of CompanionViewModel.start. */
suspend fun CompanionViewModel.startCompanionJob(
    isDummy: Boolean,
    companionArgs: CompanionArgs,
) {

    this.publications.clear()
    this.isDummy = isDummy
    this.companionArgs = companionArgs
    // Setting authTokenType before the launches lets sendPathViewAnalyticsJob pick a user type,
    // and a missing token leaves it null.
    this.authTokenType = repositories.analytics.getToken()?.type
    (this.refreshEvents).trigger()
    viewModelScope.launch { LoadInitialPublications(this@startCompanionJob)() }
    val companionId: String = companionArgs.companionId
    viewModelScope.launch { setupScorecardFabJob(companionId = companionId) }
    // This outer coroutine uses the caller's context, but startPollingJob itself launches the
    // polling job in viewModelScope.
    CoroutineScope(currentCoroutineContext()).launch { startPollingJob() }
    val companionName: String = companionArgs.companionName
    viewModelScope.launch { sendPathViewAnalyticsJob(companionName = companionName) }
    val lastCompanionId: String = this.companionArgs.companionId
    viewModelScope.launch { repositories.sessionStore(companionId = lastCompanionId) }
}
