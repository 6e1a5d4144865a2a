/*
 * Lists the states of a sticker or item purchase flow as a closed set. Idle and dismissed are
 * stateless objects. Each other state is a data class holding what its outcome needs, such as the
 * timed-out request, the added item's thumbnail and pricing command, the fetched pack, or an error
 * message.
 */
package app.purchase.state

import app.marketplace.item.Command
import app.ui.model.ErrorMessage
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.domain.stickers.model.StickerPack

sealed class PurchaseState2 {
    object IdleState : PurchaseState2()
    object DismissedState : PurchaseState2()
    data class TimeoutState(val itemRequest: ItemRequest) : PurchaseState2()
    data class AddedState(val thumbnailUrl: String?, val purchasedItemPricingType: Command) : PurchaseState2()
    data class NotEnoughFundsErrorState(val isKid: Boolean) : PurchaseState2()
    data class PackFetchedState(val pack: StickerPack) : PurchaseState2()
    data class OpenConfirmationPurchaseState(val id: String) : PurchaseState2()
    data class ErrorState(val errorMessage: ErrorMessage) : PurchaseState2()
}
