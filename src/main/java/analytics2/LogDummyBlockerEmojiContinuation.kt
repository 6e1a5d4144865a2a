/*
 * Logs an emoji action on the unlinked blocker by sending UNLINKED_BLOCKER_EMOJI through
 * sendEventWithUserType, with the action value under ACTION_BUTTON.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogDummyBlockerEmojiContinuation(
    private val interactor: RegistrationAnalyticsInteractor,
    private val actionValue: AnalyticsValue,
) {
    suspend operator fun invoke() {
        interactor.analyticsRepository.sendEventWithUserType(
            AnalyticsEvent.UNLINKED_BLOCKER_EMOJI,
            AnalyticsParam.ACTION_BUTTON,
            actionValue
        )
    }
}
