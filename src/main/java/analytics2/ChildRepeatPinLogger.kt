/*
 * Sends a single registration analytics event for a repeated child PIN, picking the link variant
 * of the event when repeatLink is true.
 */
package analytics2

import app.analytics2.AnalyticsEvent

class ChildRepeatPinLogger(
        private val interactor: RegistrationAnalyticsInteractor,
        private val repeatLink: Boolean
) {

    suspend fun logChildRepeatPin() {
        interactor.analyticsRepository.sendEventOnly(
                if (repeatLink) AnalyticsEvent.REPEAT_CHILD_PIN_LINK else AnalyticsEvent.REPEAT_CHILD_PIN
        )
    }
}
