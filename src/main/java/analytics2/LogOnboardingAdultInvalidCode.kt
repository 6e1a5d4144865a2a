/*
 * Sends one analytics event for an invalid adult onboarding code, with the entered code string
 * attached as its single parameter value.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogOnboardingAdultInvalidCode(
    private val interactor: RegistrationAnalyticsInteractor,
    private val code: String
) {
    /**
     * Because this is an expression body, invoke returns whatever sendEventWithPath returns.
     */
    suspend operator fun invoke() = interactor.analyticsRepository.sendEventWithPath(
        AnalyticsEvent.ONBOARDING_ADULT_INVALID_CODE,
        AnalyticsParam.ONBOARDING_INVALID_CODE,
        code
    )
}
