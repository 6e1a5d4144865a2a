package app.marketplace.garrano

import androidx.lifecycle.viewModelScope
import app.helpers.AppHelpers
import app.marketplace.item.Command
import app.marketplace.toResource
import app.ui.StickerCategory
import app.ui.event.MarketplaceEvent
import app.ui.event.PurchaseEvent
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.marketplace.model.ItemToPurchase
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Buys the face filter with coins once the purchase checks have passed. Success resets the
 * wallet and posts OnAdded with the new balance; too few coins asks for the account type (a kid
 * requests coins, a grown-up buys them); any other failure is shown as an error.
 */
suspend fun GarraNoDetailsViewModel.CaptureMode() {
    interactors.purchaseMarketplaceItem.marketplaceRepository
        .purchaseItem(ItemToPurchase(args.id, StickerCategory.FACE_FILTER.name.lowercase()))
        .toResource { it }
        .flowOn(dispatcherHolder.ioDispatcher)
        .collect { result ->
            if (result is Resource.Success) {
                paymentProfileSource.reset()
                val command = AppHelpers.purchasedCommand(args.pricing, args.finalPrice, result.value.balance)
                viewModelScope.launch {
                    when (command) {
                        is Command.Play -> interactors.analyticsInteractor.logMarketplaceGetFreeItem(args.name, StickerCategory.FACE_FILTER, false)
                        is Command.Pause -> interactors.analyticsInteractor.logMarketplaceGetFreeItem(args.name, StickerCategory.FACE_FILTER, true)
                        is Command.Seek -> interactors.analyticsInteractor.logMarketplaceItemPurchased(args.name, StickerCategory.FACE_FILTER)
                    }
                }
                navigationState.value = PurchaseEvent.OnAdded(result.value.balance, command, args.thumbnailUrl)
            } else if ((result as? Resource.ApiError)?.errorCode == "errInsufficientCoinInUserWallet") {
                resolveAccountType()
            } else {
                purchaseState.value = MarketplaceEvent.OnError(AppUtils.getErrorMessage(result))
            }
        }
}
