/*
 * Starts the details screen by refreshing the wallet balance again on each refresh event, then
 * posting the initial load event with tier prices and button visibility.
 */
package app.wallpaper.purchased

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.marketplace.model.SubscriptionTier
import kotlinx.coroutines.launch
import wallet.event.WallpaperEvent

internal fun WallpaperDetailsViewModel.start() {
    viewModelScope.launch {
        viewModelScope.launch {
            refreshWalletBalance()
            balanceUpdates.refreshEvents().observe(this) { refreshWalletBalance() }
        }

        refreshWalletBalance()

        // Tier prices come from pricing when it has a value for that tier; otherwise the prices
        // already in arguments are kept.
        navigationEvents.value = WallpaperEvent.OnLoadView(
            arguments = arguments.copy(
                priceForFreeTier = arguments.pricing?.forTier(SubscriptionTier.FREE.rawValue)?.toString() ?: arguments.priceForFreeTier,
                priceForClubTier = arguments.pricing?.forTier(SubscriptionTier.TELVERO_CLUB.rawValue)?.toString() ?: arguments.priceForClubTier
            ),
            isWalletButtonVisible = affordabilityCheck(),
            isLearnMoreButtonVisible = subscriptionCheck(),
        )
    }
}
