/*
 * When invoked, sends SEND_GAME_INVITE through the activities interactor's tracker, with
 * ACTIVITY_NAME set to the drawn-together value.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class SendInviteDrawnTogetherContinuation(
    private val interactor: ActivitiesAnalyticsInteractor
) {
     suspend operator fun invoke() {
        interactor.analyticsTracker.sendEventWithUserType(
            AnalyticsEvent.SEND_GAME_INVITE,
            AnalyticsParam.ACTIVITY_NAME,
            AnalyticsValue.PPI_DRAWN_TOGETHER
        )
    }
}
