/*
 * Records an invalid-email onboarding event and passes the rejected address itself as the
 * invalid-email parameter.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

suspend fun RegistrationAnalyticsInteractor.onboardingInvalidEmailSuspend(email: String) {
    analyticsRepository.sendEventWithPath(AnalyticsEvent.ONBOARDING_ADULT_INVALID_EMAIL, AnalyticsParam.ONBOARDING_INVALID_EMAIL, email)
}
