/*
 * Holds the wallpaper arguments and the collaborators that this package's extension functions
 * start, purchase and requestZoonies use. It exposes the LiveData fields through which they report
 * balance, dialog and navigation events. Only navigationEvents is public; the other LiveData
 * fields are internal.
 */
package app.wallpaper.purchased

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.marketplace.EligibilityHolder
import app.marketplace.MarketplaceInteractors
import app.marketplace.ShowKcLearnMoreButton
import app.marketplace.ShowWalletButton
import app.videocall2.DispatcherHolder
import app.wallet.ItemRequestInteractor
import app.wallet.PaymentProfileSource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.marketplace.model.MarketplaceArgs.MarketplaceWallpaperArgs
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.launch
import wallet.event.OpenWalletEvent
import wallet.event.WallpaperEvent

class WallpaperDetailsViewModel(
    val arguments: MarketplaceWallpaperArgs,
    val authTokenProvider: GetAuthTokenInteractor,
    val affordabilityCheck: ShowWalletButton,
    val subscriptionCheck: ShowKcLearnMoreButton,
    val walletRepository: EligibilityHolder,
    val balanceUpdates: PaymentProfileSource,
    val dispatchers: DispatcherHolder,
    val itemRequestProvider: ItemRequestInteractor,
    val priceRepository: MarketplaceInteractors
) : ViewModel() {

    /**
     * Read by purchase, which treats a missing value as a balance of 0.
     */
    internal val walletBalance = MutableLiveData<Int>()
    internal val dialogEvents = MutableLiveData<OpenWalletEvent>()
    val navigationEvents = MutableLiveData<WallpaperEvent>()

    /**
     * Callers return before the balance lookup finishes, because it runs in its own coroutine.
     */
    internal fun refreshWalletBalance() {
        viewModelScope.launch {
            WalletBalanceCoroutine(this@WallpaperDetailsViewModel).getCurrentWalletBalance()
        }
    }

    internal suspend fun checkIsChildAccount() {
        val token = authTokenProvider.getToken()
        // A null token is treated as not a child account, so it yields OnDismiss rather than
        // OnRetry.
        val isChildAccount = token?.type == AuthToken.Type.CHILD

        navigationEvents.value = when (isChildAccount) {
            true -> WallpaperEvent.OnRetry
            else -> WallpaperEvent.OnDismiss
        }
    }
}
