/*
 * Sends the invalid-word message event through the chat event logger, with the given user type
 * attached under the user-type parameter.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

internal suspend fun ChatAnalyticsInteractor.InvalidWordContinuation(userType: AnalyticsValue) {
    eventLogger.sendEventWithUserType(
        AnalyticsEvent.MESSAGE_INVALID_WORD,
        AnalyticsParam.USER_TYPE,
        userType
    )
}
