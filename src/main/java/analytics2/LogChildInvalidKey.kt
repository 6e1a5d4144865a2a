/*
 * Sends one analytics event for a child key that is invalid, with the key string attached
 * unchanged as the parameter value.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogChildInvalidKey(
    private val interactor: RegistrationAnalyticsInteractor,
    private val key: String
) {
    suspend operator fun invoke() {
        interactor.analyticsRepository.sendEventWithPath(
            AnalyticsEvent.CHILD_INVALID_KEY,
            AnalyticsParam.KEY,
            key
        )
    }
}
