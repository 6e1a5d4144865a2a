/*
 * Holds the purchased sheet's pricing type, the marketplace interactors used for analytics, and
 * the event LiveData that the sheet posts to and also observes.
 */
package app.marketplace.garrano

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.marketplace.MarketplaceInteractors
import app.marketplace.item.Command
import app.ui.event.PaidItemEvent

class GarraNoPurchasedViewModel(
    val pricingType: Command?,
    val analytics: MarketplaceInteractors
) : ViewModel() {
    val events = MutableLiveData<PaidItemEvent>()
}
