/*
 * Logs an open-activity event for the drawn-together activity when it is launched from a game
 * invite, using the chat interactor's event logger.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogOpenInviteDrawnTogetherEvent(
    private val interactor: ChatAnalyticsInteractor,
) {
    suspend operator fun invoke() {
        // Both values are fixed constants, so every call sends the same two pairs; only the
        // location value differs from the play-again logger.
        val params = arrayListOf(
            AnalyticsParam.ACTIVITY_NAME to AnalyticsValue.PPI_DRAWN_TOGETHER,
            AnalyticsParam.ACTIVITY_LOCATION to AnalyticsValue.ACTIVITY_LOCATION_GAME_INVITE
        )
        interactor.eventLogger.sendEventWithParams(AnalyticsEvent.OPEN_ACTIVITY, params)
    }
}
