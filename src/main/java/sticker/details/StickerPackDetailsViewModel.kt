package sticker.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.marketplace.MarketplaceInteractors
import app.marketplace.ShowKcLearnMoreButton
import app.marketplace.ShowWalletButton
import app.purchase.state.PurchaseState2
import app.videocall2.DispatcherHolder
import app.wallet.ItemRequestInteractor
import app.wallet.PaymentProfileSource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.PaymentProfile
import com.telvero.android.marketplace.model.MarketplaceArgs
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.launch
import stickers3.StickerPackByIdRequest

/**
 * Holds the screen's LiveData state; the jobs in this package read its repositories and write its
 * state.
 */
class StickerPackDetailsViewModel(val contentRepository: DispatcherHolder, val stickerPackRepository: StickerPackByIdRequest, val analyticsHelper: MarketplaceInteractors, val marketplaceConfig: GetAuthTokenInteractor, val walletBalanceRepository: PaymentProfileSource, val pricingRepository: ShowWalletButton, val profileRepository: ShowKcLearnMoreButton, val currencyRequestRepository: ItemRequestInteractor) : ViewModel() {
    var isInitialized: Boolean = false
    var stickerArgs: MarketplaceArgs.MarketplaceStickerArgs? = null
    /**
     * Written with .value, so writers must run on the main thread, as viewModelScope does.
     */
    val itemRequestState = MutableLiveData<PurchaseState2>()
    val walletBalanceState = MutableLiveData<LoadableState<PaymentProfile>>()
    val currencyRequestState = MutableLiveData<Boolean>()
    val freeItemState = MutableLiveData<Boolean>()
    /** Whether the wallet balance shows (not for a dummy account). */
    val walletButtonState = MutableLiveData<Boolean>()

    init {
        // This collector lasts until the ViewModel is cleared and viewModelScope is cancelled.
        viewModelScope.launch {
            // Reload the balance each time the wallet source emits a refresh event
            walletBalanceRepository.refreshEvents().asFlow().collect { getCurrentWalletBalance() }
        }
    }

    /**
     * Each call starts its own coroutine, so calls can overlap while earlier collections are still
     * running.
     */
    fun getCurrentWalletBalance() {
        viewModelScope.launch {
            WalletBalanceJob(this@StickerPackDetailsViewModel).run()
        }
    }

    /**
     * Notes whether the account is a kid's, loads the balance and whether the free price shows.
     */
    fun fetchPaymentProfile() {
        viewModelScope.launch { startStickerPack() }
    }

    /**
     * A tap on buy for a pack that costs [price]: with enough coins the purchase is confirmed
     * first; with too few, a grown-up is sent to buy coins and a kid may ask for them.
     */
    fun setItemRequestState(price: Int, packId: String) {
        val balance = (walletBalanceState.value as? LoadableState.Success)?.data?.balance ?: 0
        itemRequestState.value = if (balance >= price) PurchaseState2.OpenConfirmationPurchaseState(packId)
        else PurchaseState2.NotEnoughFundsErrorState(isInitialized)
    }

    /**
     * A kid asks for coins for [packId]: an earlier request that has not expired yet shows when
     * the next may be sent, otherwise the request screen opens.
     */
    fun primeCurrencyRequestState(packId: String) {
        viewModelScope.launch { CurrencyTimeoutJob(this@StickerPackDetailsViewModel, packId).run() }
    }

    /**
     * Buys pack [packId] with coins. The purchase comes as AddedState (and the wallet reloads),
     * too few coins as NotEnoughFundsErrorState and any other failure as ErrorState.
     */
    fun purchaseItem(packId: String) {
        viewModelScope.launch { purchaseStickerPack(packId) }
    }
}
