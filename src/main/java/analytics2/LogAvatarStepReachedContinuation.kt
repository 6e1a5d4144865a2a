/*
 * Reports that onboarding reached the picture step.
 */
package analytics2

import app.analytics2.AnalyticsEvent

internal suspend fun RegistrationAnalyticsInteractor.logAvatarStepReachedContinuation(isVeldelix: Boolean) {
    // When true, the Veldelix picture-step event is sent; otherwise the adult picture event is
    // sent.
    if (isVeldelix) {
        analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_VELDELIX_STEP_PICTURE)
    } else {
        analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_ADULT_PICTURE)
    }
}
