package analytics2

import app.analytics2.AnalyticsEvent

/**
 * Sends ONBOARDING_VELDELIX_FINISHED through the repository with no parameters attached.
 */
suspend fun RegistrationAnalyticsInteractor.veldelixSignUpFinishedSuspend() {
    analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_VELDELIX_FINISHED)
}
