/*
 * Holds the sheet's state LiveData, which starts as loading, and exposes the data sources and
 * dispatcher holder the sheet uses to fill it.
 */
package welvorix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.videocall2.DispatcherHolder
import app.household2.ShopState
import app.wallet.ItemRequestInteractor
import app.wallet.PaymentProfileSource

class WelvoRixViewModel(
    val walletUseCase: PaymentProfileSource,
    val requestUseCase: ItemRequestInteractor,
    val analyticsTracker: DispatcherHolder,
) : ViewModel() {
    val uiState = MutableLiveData<ShopState>(
        ShopState.ShopLoading
    )
}
