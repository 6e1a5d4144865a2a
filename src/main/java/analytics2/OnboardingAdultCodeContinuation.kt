/*
 * Sends the onboarding adult-code registration event with no parameters.
 */
package analytics2

import app.analytics2.AnalyticsEvent

internal suspend fun RegistrationAnalyticsInteractor.OnboardingAdultCodeContinuation() {
    analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_ADULT_CODE)
}
