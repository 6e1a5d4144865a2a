/*
 * Sends one analytics event recording whether a child has a key, with the Boolean sent as the text
 * "true" or "false".
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogChildHaveKey(
    private val interactor: RegistrationAnalyticsInteractor,
    private val haveKey: Boolean
) {
    suspend operator fun invoke() {
        // The event goes through the registration interactor's repository as a single parameter
        // and value.
        interactor.analyticsRepository.sendEventWithPath(
            AnalyticsEvent.CHILD_HAVE_KEY,
            AnalyticsParam.CHILD_KEY,
            haveKey.toString()
        )
    }
}
