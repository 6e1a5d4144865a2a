package app.chat

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

/**
 * Logs that the change-wallpaper screen was opened from the chat details, with the user's type.
 */
class ChangeWallpaperOpened(
    private val viewModel: ChatViewModel
) {

    suspend operator fun invoke() {
        viewModel.analyticsInteractor.eventLogger.sendEventWithParams(
            AnalyticsEvent.WALLPAPER_VIEW,
            listOf(AnalyticsParam.USER_TYPE to viewModel.userType)
        )
    }
}
