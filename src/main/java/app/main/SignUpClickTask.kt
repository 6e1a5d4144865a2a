/*
 * Logs the onboarding-started analytics event, then fires the refresh event; invoke ignores its
 * scope so the task can serve directly as a launch block.
 */
package app.main

import app.analytics2.AnalyticsEvent
import app.ui.trigger
import kotlinx.coroutines.CoroutineScope

internal class SignUpClickTask(
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        viewModel.onboardingTracker.sendEventOnly(AnalyticsEvent.ONBOARDING_STARTED)
        viewModel.refreshEvent.trigger()
    }
}
