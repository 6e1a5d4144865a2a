/*
 * Sends one analytics event, with no parameters, for an expired adult onboarding code.
 */
package analytics2

import app.analytics2.AnalyticsEvent

class LogOnboardingAdultExpiredCode(
    private val interactor: RegistrationAnalyticsInteractor
) {
    /**
     * invoke returns whatever sendEventOnly returns.
     */
    suspend operator fun invoke() = interactor.analyticsRepository.sendEventOnly(
        AnalyticsEvent.ONBOARDING_ADULT_EXPIRED_CODE
    )
}
