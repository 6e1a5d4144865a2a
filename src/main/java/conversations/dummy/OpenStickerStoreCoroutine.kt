/*
 * Logs a sticker store click for the dummy user type through the in-app purchase analytics
 * repository.
 */
package conversations.dummy

import app.analytics2.AnalyticsValue

suspend fun CommonUnlockProfileViewModel.openStickerStore() {
    inAppPurchaseAnalyticsRepository.logClickStickerStoreEvent(AnalyticsValue.USER_TYPE_DUMMY)
}
