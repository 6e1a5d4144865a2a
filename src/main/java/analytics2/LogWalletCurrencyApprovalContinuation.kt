/*
 * Reports approval of a currency request. It sends the amount, whether the request was for an item
 * or the wallet, and which kind of item.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.ui.StickerCategory

internal suspend fun WalletAnalyticsInteractor.logWalletCurrencyApprovalContinuation(amount: Int, stickerCategory: StickerCategory?) {
    // A non-null category marks an item request. Null marks a wallet request and leaves itemType
    // as "wallet".
    val requestType = if (stickerCategory != null) "item" else "wallet"
    var itemType = "wallet"
    if (stickerCategory != null) {
        // Categories not listed also map to "wallet", so requestType can be "item" while itemType
        // is "wallet".
        itemType = when (stickerCategory) {
            StickerCategory.COMPANION -> "paths"
            StickerCategory.STICKER_PACK -> "stickers"
            StickerCategory.FACE_FILTER -> "filters"
            StickerCategory.WALLPAPER -> "wallpapers"
            StickerCategory.GAME -> "games"
            else -> "wallet"
        }
    }
    // The amount goes as its decimal string, so 50 becomes "50".
    sender.sendEventWithParams(AnalyticsEvent.ZOONIE_APPROVE, listOf(
            AnalyticsParam.ZOONIE_AMOUNT to "$amount",
            AnalyticsParam.REQUEST_TYPE to requestType,
            AnalyticsParam.ITEM_TYPE to itemType
    ))
}
