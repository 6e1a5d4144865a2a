/*
 * Reports a path sticker unlock to analytics, tagged with the caller's user type and path name.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

internal suspend fun CompanionStickerUnlockContinuation(
    interactor: InAppPurchaseAnalyticsInteractor,
    userType: AnalyticsValue,
    pathName: String
) {
    // The pairs keep this order when they are sent.
    val params = listOf(
        AnalyticsParam.USER_TYPE to userType,
        AnalyticsParam.PATH_NAME to pathName,
    )
    // Switches to Dispatchers.IO and hands the list to logScreenEvents.
    interactor.analytics.sendEventWithParams(AnalyticsEvent.PATH_UNLOCK_STICKER, params)
}
