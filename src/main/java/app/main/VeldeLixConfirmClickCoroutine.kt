/*
 * Sends the onboarding-started analytics event first, then fires veldeLixConfirmedEvent, which
 * MainStateObserver turns into opening the invitation screen with the latest invitation.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import liveevent.fire
import app.analytics2.AnalyticsEvent

class VeldeLixConfirmClickCoroutine(
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onboardingTracker.sendEventOnly(AnalyticsEvent.ONBOARDING_VELDELIX_STARTED)
        viewModel.veldeLixConfirmedEvent.fire()
    }
}
