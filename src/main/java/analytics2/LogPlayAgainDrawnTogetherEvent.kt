/*
 * Logs an open-activity event for the drawn-together activity when it is started again from a
 * play-again action, using the chat interactor's event logger.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogPlayAgainDrawnTogetherEvent(
    private val interactor: ChatAnalyticsInteractor,
) {
    suspend operator fun invoke() {
        // Only ACTIVITY_LOCATION differs from the game-invite logger, so these two events are told
        // apart by that value.
        val params = arrayListOf(
            AnalyticsParam.ACTIVITY_NAME to AnalyticsValue.PPI_DRAWN_TOGETHER,
            AnalyticsParam.ACTIVITY_LOCATION to AnalyticsValue.ACTIVITY_LOCATION_PLAY_AGAIN
        )
        interactor.eventLogger.sendEventWithParams(AnalyticsEvent.OPEN_ACTIVITY, params)
    }

}
