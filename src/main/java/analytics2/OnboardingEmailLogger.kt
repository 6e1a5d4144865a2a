/*
 * Sends the adult onboarding email event through the registration analytics repository, with no
 * parameters.
 */
package analytics2

import app.analytics2.AnalyticsEvent

class OnboardingEmailLogger(
        private val interactor: RegistrationAnalyticsInteractor
) {

    suspend fun logOnboardingEmail() {
        interactor.analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_ADULT_EMAIL)
    }
}
