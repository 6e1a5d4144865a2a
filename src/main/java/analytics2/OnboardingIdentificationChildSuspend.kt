/*
 * Records the child identification onboarding event, with no parameters attached.
 */
package analytics2

import app.analytics2.AnalyticsEvent

suspend fun RegistrationAnalyticsInteractor.onboardingIdentificationChildSuspend() {
    analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_ID_CHILD)
}
