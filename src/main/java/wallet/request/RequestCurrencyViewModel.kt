package wallet.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import com.telvero.android.domain.plg.model.PLG
import com.telvero.android.domain.plg.model.PLGData
import plg.interactor.GetPLGList
import plg.interactor.GetPLGListExecuteCoroutine
import app.videocall2.DispatcherHolder
import analytics2.AnalyticsCoroutineScope
import kotlinx.coroutines.launch
import app.wallet.RepositoryHolderX
import app.marketplace.MarketplaceInteractors
import outcome.Outcome
import app.ui.StickerCategory

class RequestCurrencyViewModel(
    val plgRepository: GetPLGList,
    val walletRepository: RepositoryHolderX,
    val analytics: DispatcherHolder,
    val requestRepository: MarketplaceInteractors,
    val currencyRepository: AnalyticsCoroutineScope
) : ViewModel() {
    val resultLiveData = MutableLiveData<Outcome?>()
    var users: List<PLG> = emptyList()
    var selectedUsers: List<PLG> = emptyList()
    /**
     * Starts at -1 until an amount is assigned.
     */
    var selectedAmount: Int = -1
    var pendingRequest: Triple<String, String, StickerCategory?>? = null

    init {
        // Users load once, when the view model is created, on the holder's dispatcher. Until then,
        // and after any non-success result, users stays empty and selection filtering matches
        // nothing.
        viewModelScope.launch(analytics.ioDispatcher) {
            val plgs = GetPLGListExecuteCoroutine(plgRepository)()
            if (plgs is Resource.Success<*>) {
                // The cast assumes a PLGData payload; any other type throws ClassCastException.
                users = (plgs.data as PLGData).PLGs
            }
        }
    }
}
