/*
 * Logs the second PIN step of onboarding with no parameters attached. A true flag selects the
 * VeldeLix event and false selects the adult event.
 */
package analytics2

import app.analytics2.AnalyticsEvent

class LogRepeatPinStepCoroutine(
    private val analytics: RegistrationAnalyticsInteractor,
    private val isVeldeLix: Boolean
) {
    suspend operator fun invoke() {
        if (isVeldeLix) {
            analytics.analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_VELDELIX_STEP_PIN2)
        } else {
            analytics.analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_ADULT_PIN2)
        }
    }

}
