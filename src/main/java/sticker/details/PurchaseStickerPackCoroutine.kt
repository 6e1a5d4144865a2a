package sticker.details

import kotlinx.coroutines.flow.flowOn
import androidx.activity.n_2
import androidx.lifecycle.viewModelScope
import app.marketplace.item.Command
import app.purchase.state.PurchaseState2
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.marketplace.model.ItemToPurchase
import com.telvero.android.domain.wallet.model.UserBalance
import java.util.Locale
import kotlinx.coroutines.launch

internal suspend fun StickerPackDetailsViewModel.purchaseStickerPack(packId: String) {
  // Root locale keeps the lowercased type the same on every device locale, e.g. Turkish.
  val enumName = "STICKER_PACK".lowercase(Locale.ROOT)
  val item = ItemToPurchase(packId, enumName)
  useCases.marketplace.repository.purchaseItem(item).flowOn(dispatchers.io).collect { resource ->
    val command = if (resource is Resource.Success) {
      purchaseListener.onPurchaseSuccess()
      // Work out the purchase outcome from the pack's pricing and the wallet balance.
      val purchaseState = n_2.Q(
        stickerArgs?.pricing,
        stickerArgs?.finalPrice,
        (resource.data as UserBalance).balance,
      )
      // Each outcome runs in its own coroutine, so the command below is sent without waiting for
      // it.
      when (purchaseState) {
        is PurchaseState2.Purchasable -> viewModelScope.launch { onPurchasable(stickerArgs?.name ?: "", false) }
        is PurchaseState2.Free -> viewModelScope.launch { onPurchasable(stickerArgs?.name ?: "", true) }
        is PurchaseState2.NotAffordable -> viewModelScope.launch { onNotAffordable(stickerArgs?.name ?: "") }
      }
      Command.ShowPurchase(stickerArgs?.thumbnailUrl, purchaseState)
    } else if (AppUtils.getErrorCode(resource) == "errInsufficientCoinInUserWallet") {
      Command.InsufficientBalance(isInitialized)
    } else {
      Command.ShowError(AppUtils.getErrorMessage(resource))
    }
    // Exactly one command is sent per emitted resource.
    commands.k(command)
  }
}
