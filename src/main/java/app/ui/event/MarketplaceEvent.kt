/*
 * Carries either an error message to show, or the face-filter arguments and the visibility flags
 * for the wallet and learn-more buttons that the view loads with.
 */
package app.ui.event

import app.ui.model.ErrorMessage
import com.telvero.android.marketplace.model.MarketplaceArgs

/**
 *
 * Events for marketplace
 *
 */
internal sealed class MarketplaceEvent {
    data class OnError(val errorMessage: ErrorMessage) : MarketplaceEvent()
    data class OnLoadView(
        val arguments: MarketplaceArgs.MarketplaceFaceFilterArgs,
        val isWalletButtonVisible: Boolean,
        val isLearnMoreButtonVisible: Boolean,
    ) : MarketplaceEvent()
}
