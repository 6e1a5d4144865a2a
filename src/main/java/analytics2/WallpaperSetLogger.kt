/*
 * Sends the wallpaper view event, tagged with the user type read from the account provider.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

/**
 * 功能埋點：設桌布
 */
class WallpaperSetLogger(
        private val interactor: AccountUserTypeProvider
) {

    suspend fun logClickSetWallpaper() {
        // When no user type is available, the method returns without sending anything.
        val userType = interactor.getUserType() ?: return
        interactor.analytics.sendEventWithUserType(
                AnalyticsEvent.WALLPAPER_VIEW,
                AnalyticsParam.USER_TYPE,
                userType
        )
    }
}
