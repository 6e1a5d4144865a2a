/*
 * Sends MARKETPLACE_ITEM_REQUEST with the item name and the interactor's label for its type.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.ui.StickerCategory

class MarketplaceCurrencyRequestContinuation(
    private  val interactor: MarketplaceAnalyticsInteractor,
    private  val itemName: String,
    private  val itemType: StickerCategory
) {
     suspend operator fun invoke() {
        // Unlike the interactor's own events, no user type is resolved and no switch to the IO
        // context happens.
        val p = listOf(
            AnalyticsParam.ITEM_NAME to itemName,
            AnalyticsParam.ITEM_TYPE to interactor.itemTypeLabel(itemType)
        )
        interactor.sender.sendEventWithParams(AnalyticsEvent.MARKETPLACE_ITEM_REQUEST, p)
    }
}
