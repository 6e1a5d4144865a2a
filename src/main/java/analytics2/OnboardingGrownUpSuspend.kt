/*
 * Records the onboarding grown-up event, with no parameters attached.
 */
package analytics2

import app.analytics2.AnalyticsEvent

suspend fun RegistrationAnalyticsInteractor.onboardingGrownUpSuspend() {
    analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_GROWN_UP)
}
