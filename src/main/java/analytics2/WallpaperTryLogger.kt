/*
 * Sends the wallpaper try event with two parameters: the user type and the wallpaper name given at
 * construction.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

/**
 * 功能埋點：試桌布
 */
class WallpaperTryLogger(
        private val interactor: AccountUserTypeProvider,
        private val wallpaperName: String
) {

    suspend fun logClickTryWallpaper() {
        // userType 可能為 null，仍照常送出
        val userType = interactor.getUserType()
        // A null user type is still sent as the USER_TYPE value, so this event is never skipped.
        interactor.analytics.sendEventWithParams(
                AnalyticsEvent.WALLPAPER_TRY,
                listOf(
                        AnalyticsParam.USER_TYPE to userType,
                        AnalyticsParam.WALLPAPER_NAME to wallpaperName
                )
        )
    }
}
