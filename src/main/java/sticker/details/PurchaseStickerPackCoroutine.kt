/*
 * Buys a sticker pack through the marketplace repository and maps each emitted resource to a
 * purchase state written to itemRequestState. flowOn runs the upstream request on the IO
 * dispatcher, while collection stays in the caller's context. On success, the wallet balance
 * repository is reset and a logging job is launched in viewModelScope before the added state is
 * published.
 */
package sticker.details

import kotlinx.coroutines.flow.flowOn
import app.helpers.AppHelpers
import androidx.lifecycle.viewModelScope
import app.marketplace.item.Command
import app.marketplace.toResource
import app.purchase.state.PurchaseState2
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.marketplace.model.ItemToPurchase
import java.util.Locale
import kotlinx.coroutines.launch

internal suspend fun StickerPackDetailsViewModel.purchaseStickerPack(packId: String) {
  // Locale.ROOT keeps the type string as sticker_pack whatever the device locale is.
  val enumName = "STICKER_PACK".lowercase(Locale.ROOT)
  val item = ItemToPurchase(packId, enumName)
  analyticsHelper.purchaseMarketplaceItem.marketplaceRepository.purchaseItem(item).toResource { it }.flowOn(contentRepository.ioDispatcher).collect { resource ->
    val command = if (resource is Resource.Success) {
      walletBalanceRepository.reset()
      // Work out the purchase outcome from the pack's pricing and the wallet balance.
      val purchaseState = AppHelpers.purchasedCommand(
        stickerArgs?.pricing,
        stickerArgs?.finalPrice,
        resource.value.balance,
      )
      // Play and Pause both log a free item and differ only in the flag; Seek logs a paid
      // purchase.
      when (purchaseState) {
        is Command.Play -> viewModelScope.launch { LogFreeItemJob(this@purchaseStickerPack, stickerArgs?.name ?: "", false).run() }
        is Command.Pause -> viewModelScope.launch { LogFreeItemJob(this@purchaseStickerPack, stickerArgs?.name ?: "", true).run() }
        is Command.Seek -> viewModelScope.launch { LogPurchasedJob(this@purchaseStickerPack, stickerArgs?.name ?: "").run() }
      }
      PurchaseState2.AddedState(stickerArgs?.thumbnailUrl, purchaseState)
    } else if ((resource as? Resource.ApiError)?.errorCode == "errInsufficientCoinInUserWallet") {
      PurchaseState2.NotEnoughFundsErrorState(isInitialized)
    } else {
      PurchaseState2.ErrorState(AppUtils.getErrorMessage(resource))
    }
    itemRequestState.value = command
  }
}
