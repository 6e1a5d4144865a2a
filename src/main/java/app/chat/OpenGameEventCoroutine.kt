package app.chat

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.sendOpenGameEvent(gameName: String) {
    val userType = userType
    // Switches to the tracker's dispatcher.
    withContext(analyticsInteractor.coroutineContext) {
    // Logs on the tracker's dispatcher, with the game name and user type as parameters.
    analyticsInteractor.eventLogger
        .sendEventWithParams(
            AnalyticsEvent.GAME_OPEN,
            arrayListOf(
                    AnalyticsParam.GAME_NAME to gameName,
                    AnalyticsParam.USER_TYPE to userType
                )
        )
    }
}
