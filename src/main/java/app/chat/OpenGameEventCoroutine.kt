package app.chat

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

internal suspend fun ChatViewModel.sendOpenGameEvent(gameName: String) {
    val userType = userType
    // The dispatcher is looked up but not switched to.
    analyticsInteractor.coroutineContext
    // Logs on the caller's dispatcher, with the game name and user type as parameters.
    analyticsInteractor.eventLogger
        .sendEventWithParams(
            AnalyticsEvent.GAME_OPEN,
            arrayListOf(
                    AnalyticsParam.GAME_NAME to gameName,
                    AnalyticsParam.USER_TYPE to userType
                )
        )
}
