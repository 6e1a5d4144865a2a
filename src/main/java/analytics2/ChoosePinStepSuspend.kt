/*
 * Records the first PIN step of onboarding, choosing between the Veldelix event and the adult
 * event by the flag.
 */
package analytics2

import app.analytics2.AnalyticsEvent

suspend fun RegistrationAnalyticsInteractor.choosePinStepSuspend(isVeldelix: Boolean) {
    if (isVeldelix) {
        analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_VELDELIX_STEP_PIN1)
    } else {
        analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_ADULT_PIN1)
    }
}
