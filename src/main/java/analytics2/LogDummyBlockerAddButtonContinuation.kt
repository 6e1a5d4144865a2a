/*
 * Logs a press on the unlinked blocker's add button by sending UNLINKED_BLOCKER_ADD_BUTTON through
 * sendEventWithUserType, with the given action value under ACTION_BUTTON.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogDummyBlockerAddButtonContinuation(
    private val interactor: RegistrationAnalyticsInteractor,
    private val actionValue: AnalyticsValue,
) {
    suspend operator fun invoke() {
        interactor.analyticsRepository.sendEventWithUserType(
            AnalyticsEvent.UNLINKED_BLOCKER_ADD_BUTTON,
            AnalyticsParam.ACTION_BUTTON,
            actionValue
        )
    }
}
