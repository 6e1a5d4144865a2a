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
    private val purchaseRepository: Command?,
    val analyticsTracker: MarketplaceInteractors,
) : ViewModel() {

    val uiState = MutableLiveData<PaidItemEvent>()

    /**
     * Posts what the purchased sheet shows: the new balance when coins were paid (Seek), the club
     * view for a club item got for free (Pause), neither for a free item or an unknown type.
     */
    fun getPayWallpaperUiState() {
        uiState.value = when (val command = purchaseRepository) {
            is Command.Seek -> PaidItemEvent.ShowOnItIsPaidItem(command.position.toString())
            Command.Pause -> PaidItemEvent.PaidItemNone
            else -> PaidItemEvent.PaidItemDefault
        }
    }
}
