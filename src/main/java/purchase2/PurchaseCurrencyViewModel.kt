package purchase2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics2.WalletAnalyticsInteractor
import app.storeproduct.interactor.GetPurchasableCurrencyItems
import app.storeproduct.interactor.PurchaseCurrencyAndVerify
import app.videocall2.DispatcherHolder
import app.wallet.PaymentProfileSource
import purchaseui.PurchaseUiState as UiState

/**
 * Exposes the dependencies that FetchPurchasableItemsLambda and PurchaseItemLambda read directly,
 * plus the uiState both of them write.
 */
class PurchaseCurrencyViewModel(
    val repository: DispatcherHolder,

    val fetchItemsUseCase: GetPurchasableCurrencyItems,
    val purchaseUseCase: PurchaseCurrencyAndVerify,

    val dataLoader: PaymentProfileSource,

    val walletRepository: WalletAnalyticsInteractor

) : ViewModel() {
    val uiState = MutableLiveData<UiState?>()
}
