/*
 * Sealed, so a when over these events can be exhaustive without an else branch, and adding a
 * subclass makes every such when handle it.
 */
package app.marketplace.state

import app.marketplace.item.Command
import app.ui.model.ErrorMessage
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.marketplace.model.MarketplaceArgs

sealed class MarketplaceEvent {

    data class Error(val errorMessage: ErrorMessage) : MarketplaceEvent()
    data class NotEnoughFundsError(val isKid: Boolean) : MarketplaceEvent()
    data class Fetched(val game: MarketplaceArgs.MarketplaceGameArgs) : MarketplaceEvent()
    data class OnTimeout(val itemRequest: ItemRequest) : MarketplaceEvent()
    data class Added(val purchasedItemPricingType: Command) : MarketplaceEvent()
    /**
     * These data-free outcomes are singletons and compare by identity.
     */
    object Dismissed : MarketplaceEvent()
    object Cancelled : MarketplaceEvent()

}
