package app.marketplace.garrano

import androidx.lifecycle.viewModelScope
import app.ui.event.MarketplaceEvent
import com.telvero.android.domain.marketplace.model.SubscriptionTier
import kotlinx.coroutines.launch

suspend fun GarraNoDetailsViewModel.StartFaceFilterLambda() {

    // Both launches return at once, so the view state below is posted without waiting for them.
    viewModelScope.launch { WalletBalanceLambda(this) }
    viewModelScope.launch { fetchWalletBalance() }

    // Fill in the prices of the free and the club tier
    val enriched = args.copy(
        priceForFreeTier = args.pricing?.forTier(SubscriptionTier.FREE.rawValue)?.toString() ?: args.priceForFreeTier,
        priceForClubTier = args.pricing?.forTier(SubscriptionTier.TELVERO_CLUB.rawValue)?.toString() ?: args.priceForClubTier
    )

    // If pricing is null, both prices above keep the values already present in args.
    purchaseState.value = MarketplaceEvent.OnLoadView(
        arguments = enriched,
        isWalletButtonVisible = balanceCheckUseCase(),
        isLearnMoreButtonVisible = clubStatusUseCase()
    )
}
