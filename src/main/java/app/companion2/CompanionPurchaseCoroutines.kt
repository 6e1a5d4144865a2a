package app.companion2

import app.game.follow.FollowState
import app.helpers.AppHelpers
import app.marketplace.toResource
import app.ui.StickerCategory
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.marketplace.model.ItemToPurchase
import kotlinx.coroutines.flow.flowOn

/**
 * Buys the companion from the wallet and posts the result: Added with the purchase command, not
 * enough funds for an empty wallet, or the error.
 */
suspend fun purchaseCompanionCoroutine(viewModel: CompanionDetailsViewModel, companionId: String) {
    viewModel.walletRepository.purchaseMarketplaceItem.marketplaceRepository.purchaseItem(
        ItemToPurchase(id = companionId, type = StickerCategory.COMPANION.name.lowercase()),
    ).toResource { it }.flowOn(viewModel.ioDispatcher.defaultDispatcher).collect { response ->
        viewModel.state.value = if (response is Resource.Success) {
            viewModel.balanceFlowSource.reset()
            FollowState.Added(
                AppHelpers.purchasedCommand(
                    viewModel.companionArgs?.pricing, viewModel.companionArgs?.finalPrice, response.value.balance
                )
            )
        } else if ((response as? Resource.ApiError)?.errorCode == "errInsufficientCoinInUserWallet") {
            FollowState.NotEnoughFundsError(viewModel.tokenType == AuthToken.Type.CHILD)
        } else {
            FollowState.Error(AppUtils.getErrorMessage(response))
        }
    }
}

/** Logs the companion's purchase with the marketplace analytics. */
suspend fun logItemPurchasedAnalyticsCoroutine(viewModel: CompanionDetailsViewModel, itemName: String) {
    viewModel.walletRepository.analyticsInteractor.logMarketplaceItemPurchased(itemName, StickerCategory.COMPANION)
}

/** Fetches the kid's currency request for the companion and hands the result to [collector]. */
suspend fun currencyRequestTimestampsCheck(
    viewModel: CompanionDetailsViewModel,
    companionId: String,
    collector: ItemRequestStateUpdater,
) {
    viewModel.currencyRepository.fetchItemRequest(companionId, StickerCategory.COMPANION)
        .flowOn(viewModel.ioDispatcher.defaultDispatcher)
        .collect { collector(it) }
}
