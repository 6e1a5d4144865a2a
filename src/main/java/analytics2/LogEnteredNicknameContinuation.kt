/*
 * Reports the nickname onboarding step. Whether a nickname was added is attached as the string
 * "true" or "false".
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

internal suspend fun RegistrationAnalyticsInteractor.logEnteredNicknameContinuation(
    isVeldelix: Boolean, wasNicknameAdded: Boolean, isLinked: Boolean) {

    // The Veldelix branch ignores isLinked.
    if (isVeldelix) {
        analyticsRepository.sendEventWithPath(
                AnalyticsEvent.ONBOARDING_VELDELIX_STEP_NICKNAME,
                AnalyticsParam.NICKNAME_ADDED, wasNicknameAdded.toString())
    } else {
        // For example, isLinked true with wasNicknameAdded false sends PARENT_NICKNAME_LINK
        // carrying "false".
        val event = if (isLinked) AnalyticsEvent.PARENT_NICKNAME_LINK else AnalyticsEvent.PARENT_NICKNAME
        analyticsRepository.sendEventWithPath(event, AnalyticsParam.NICKNAME_ADDED, wasNicknameAdded.toString())
    }
}
