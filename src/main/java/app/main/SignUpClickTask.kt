package app.main

import app.analytics2.AnalyticsEvent
import app.ui.trigger

internal class SignUpClickTask(
    private val viewModel: MainViewModel
) {

    suspend fun run() {
        // The onboarding-start analytics event is sent before the refresh fires.
        viewModel.onboardingTracker.sendEventOnly(AnalyticsEvent.ONBOARDING_STARTED)
        viewModel.refreshEvent.trigger()
    }
}
