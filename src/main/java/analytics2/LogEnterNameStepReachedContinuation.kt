/*
 * Reports that onboarding reached the name step.
 */
package analytics2

import app.analytics2.AnalyticsEvent

internal suspend fun RegistrationAnalyticsInteractor.logEnterNameStepReachedContinuation(isVeldelix: Boolean) {
    // When true, the Veldelix name-step event is sent; otherwise the adult name event is sent.
    if (isVeldelix) {
        analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_VELDELIX_STEP_NAME)
    } else {
        analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_ADULT_NAME)
    }
}
