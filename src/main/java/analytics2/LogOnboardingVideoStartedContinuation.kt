/*
 * Sends the bare ONBOARDING_VIDEO_PLAY_STARTED event, with no parameters, through the registration
 * analytics repository.
 */
package analytics2

import app.analytics2.AnalyticsEvent

class LogOnboardingVideoStartedContinuation(
    private val interactor: RegistrationAnalyticsInteractor,
) {
    suspend operator fun invoke() {
        interactor.analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_VIDEO_PLAY_STARTED)
    }
}
