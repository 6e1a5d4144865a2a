/*
 * Holds the marketplace screen's sources and the live data the screen observes; startCoroutine
 * hands the whole load to StartCoroutine on viewModelScope, which fills these fields.
 */
package app.dialog.welcome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.marketplace.MarketplaceBannerSource
import app.marketplace.ShowMarketPlaceDialog
import app.marketplace.ShowWalletButton
import app.ui.SingleLiveEvent
import app.videocall2.DispatcherHolder
import app.wallet.PaymentProfileSource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.marketplace.model.MarketplaceBanner
import com.telvero.android.domain.wallet.model.PaymentProfile
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.launch

class MarketplaceViewModel(
    val userRepository: DispatcherHolder,
    val authTokenSource: GetAuthTokenInteractor,
    val paymentProfileSource: PaymentProfileSource,
    val balanceRepository: ShowMarketPlaceDialog,
    val walletRepository: ShowWalletButton,
    val bannerRepository: MarketplaceBannerSource,
) : ViewModel() {

    /**
     * One-shot event carrying isParent, posted only when the welcome dialog is not to be shown.
     */
    val isLoading = SingleLiveEvent<Boolean>()

    /**
     * Stays false until StartCoroutine has read the auth token.
     */
    var isParent: Boolean = false

    val paymentProfileLiveData = MutableLiveData<LoadableState<PaymentProfile>>()

    /**
     * Holds the walletRepository() result, posted once per start.
     */
    val walletBalanceLiveData = MutableLiveData<Boolean>()
    val bannerLiveData = MutableLiveData<MarketplaceBanner>()

    /** Loads the balance, the welcome dialog decision, the wallet button and the banner. */
    fun startCoroutine() {
        // Each call launches a fresh load; earlier ones keep running until the scope is cleared.
        viewModelScope.launch { StartCoroutine(this@MarketplaceViewModel).run() }
    }
}
