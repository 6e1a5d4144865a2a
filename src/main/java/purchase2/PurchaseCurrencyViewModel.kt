/*
 * Holds the purchase screen's state in uiState and launches coroutines in viewModelScope that load
 * the currency items or run a purchase. FetchPurchasableItemsLambda and PurchaseItemLambda do the
 * work, reading this view model's dependencies and writing uiState.
 */
package purchase2

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.helpers.PurchasableCurrencyItem
import kotlinx.coroutines.launch
import analytics2.WalletAnalyticsInteractor
import app.storeproduct.interactor.GetPurchasableCurrencyItems
import app.storeproduct.interactor.PurchaseCurrencyAndVerify
import app.videocall2.DispatcherHolder
import app.wallet.PaymentProfileSource
import purchaseui.PurchaseUiState as UiState

class PurchaseCurrencyViewModel(
    val repository: DispatcherHolder,

    val fetchItemsUseCase: GetPurchasableCurrencyItems,
    val purchaseUseCase: PurchaseCurrencyAndVerify,

    val dataLoader: PaymentProfileSource,

    val walletRepository: WalletAnalyticsInteractor

) : ViewModel() {
    /**
     * Null until a load or purchase sets the first state, so observers must handle null.
     */
    val uiState = MutableLiveData<UiState?>()

    /** Loads the coin packages into [uiState]. */
    fun fetchPurchasableItems() {
        // Each call launches an independent coroutine, so overlapping calls each write uiState.
        viewModelScope.launch { FetchPurchasableItemsLambda(this@PurchaseCurrencyViewModel).invoke() }
    }

    /** Buys [item] through the store from [activity], then verifies it with the backend. */
    fun purchaseItem(activity: Activity, item: PurchasableCurrencyItem) {
        viewModelScope.launch { PurchaseItemLambda(this@PurchaseCurrencyViewModel, item, activity)() }
    }
}
