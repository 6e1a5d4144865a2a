package app.wallpaper.purchased

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.marketplace.MarketplaceInteractors
import app.marketplace.item.Command
import wallet.event.PaidItemEvent

/**
 * analyticsTracker is public so LogStoreOpenClickEventJob can log through it.
 */
class WallpaperPurchasedViewModel(
    private val purchaseRepository: Command,
    val analyticsTracker: MarketplaceInteractors,
) : ViewModel() {

    val uiState = MutableLiveData<PaidItemEvent>()
}
