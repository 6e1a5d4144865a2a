/*
 * Buys the wallpaper named in the shared view model's arguments and turns the result into a
 * navigation event. completePurchase runs the marketplace purchase flow on the IO dispatcher and
 * handles each emitted result. On success it resets balanceUpdates, works out a Command from the
 * pricing, the final price and the returned balance, logs analytics for that command, then posts
 * OnAdded. A failure leads either to the child-account check or to an OnError event. All state is
 * read from and written to the view model.
 */
package app.wallpaper.purchased

import androidx.lifecycle.viewModelScope
import app.marketplace.item.Command
import app.marketplace.toResource
import app.ui.StickerCategory
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.marketplace.model.ItemToPurchase
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import wallet.event.WallpaperEvent

internal class CompletePurchaseCoroutine(private val viewModel: WallpaperDetailsViewModel) {

    suspend fun completePurchase() {
        // The type sent is "wallpaper", the lowercased constant, together with the id from the
        // sheet's arguments.
        ItemToPurchase(
            id = viewModel.arguments.id,
            type = "WALLPAPER".lowercase()
        ).let { model ->
            viewModel.priceRepository.purchaseMarketplaceItem.marketplaceRepository.purchaseItem(model).toResource { it }
        }.flowOn(viewModel.dispatchers.ioDispatcher).collect { result ->
            when (result) {
                is Resource.Success -> {
                    viewModel.balanceUpdates.reset()

                    // The command decides which analytics call runs below, and it is also carried
                    // in OnAdded to whoever handles navigation.
                    val command = app.helpers.AppHelpers.purchasedCommand(
                        viewModel.arguments.pricing,
                        viewModel.arguments.finalPrice,
                        result.value.balance
                    )

                    // Play and Pause both log a free-item get and differ only in the last flag
                    // (false for Play, true for Pause). Seek logs a paid purchase, and any other
                    // command logs nothing but still navigates.
                    if (command is Command.Play) {
                        // Each log call runs in its own coroutine on viewModelScope, so the
                        // navigation event below is posted without waiting for analytics.
                        viewModel.viewModelScope
                            .launch {
                                viewModel.priceRepository.analyticsInteractor.logMarketplaceGetFreeItem(
                                    viewModel.arguments.name,
                                    StickerCategory.WALLPAPER,
                                    false
                                )
                            }
                    } else if (command is Command.Pause) {
                        viewModel.viewModelScope
                            .launch {
                                viewModel.priceRepository.analyticsInteractor.logMarketplaceGetFreeItem(
                                    viewModel.arguments.name,
                                    StickerCategory.WALLPAPER,
                                    true
                                )
                            }
                    } else if (command is Command.Seek) {
                        viewModel.viewModelScope
                            .launch {
                                viewModel.priceRepository.analyticsInteractor.logMarketplaceItemPurchased(
                                    viewModel.arguments.name,
                                    StickerCategory.WALLPAPER
                                )
                            }
                    }

                    // This is set last, after the reset and the analytics launch. The fragment
                    // dismisses itself and shows a toast when it sees OnAdded.
                    viewModel.navigationEvents.value =
                        WallpaperEvent.OnAdded(viewModel.arguments.thumbnailUrl, command)
                }
                else -> {
                    // Exact string match: only this code goes to checkIsChildAccount, and every
                    // other failure becomes OnError.
                    if ((result as? Resource.ApiError)?.errorCode == "errInsufficientCoinInUserWallet") {
                        viewModel.checkIsChildAccount()
                    } else {
                        viewModel.navigationEvents.value =
                            WallpaperEvent.OnError(AppUtils.getErrorMessage(result))
                    }
                }
            }
        }
    }
    
}
