/*
 * Holds the request-currency screen's state and sends the request. On creation it loads the PLG
 * list on the IO dispatcher into users, from which the selector handler picks selectedUsers.
 * requestCurrency validates the selection and amount, builds a CurrencyRequesting and collects the
 * repository's flow. Each outcome goes to resultLiveData. A success also logs wallet analytics
 * and, when a marketplace item is pending, marketplace analytics.
 */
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
import analytics2.WalletAnalyticsInteractor
import app.util2.AppUtils
import com.telvero.android.R
import com.telvero.android.domain.wallet.model.CurrencyRequesting
import com.telvero.android.domain.wallet.model.CurrencyRequestingMarketplaceItem
import kotlinx.coroutines.flow.flowOn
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
    val currencyRepository: WalletAnalyticsInteractor
) : ViewModel() {
    /**
     * Holds the latest outcome; RequestResultHandler treats null as nothing to show.
     */
    val resultLiveData = MutableLiveData<Outcome?>()
    /**
     * Stays empty until the init load succeeds. After a failed load the selector handler can match
     * no users.
     */
    var users: List<PLG> = emptyList()
    var selectedUsers: List<PLG> = emptyList()
    /**
     * Starts at -1, which requestCurrency rejects like any value at or below 0.
     */
    var selectedAmount: Int = -1
    /**
     * The first element is the item id used for analytics. The second goes into the request's
     * marketplace item. The third is the category, whose name is sent lowercased and which is
     * logged as the event.
     */
    var pendingRequest: Triple<String, String, StickerCategory?>? = null

    init {
        viewModelScope.launch(analytics.ioDispatcher) {
            val plgs = GetPLGListExecuteCoroutine(plgRepository)()
            // Only a success replaces users, and its data is cast to PLGData.
            if (plgs is Resource.Success<*>) {
                users = (plgs.data as PLGData).PLGs
            }
        }
    }

    /**
     * Asks the selected grown-ups for [selectedAmount] coins, with [reason] as the message and the
     * pending marketplace item, if any. Without a grown-up or an amount nothing is sent and a
     * local error is posted.
     */
    fun requestCurrency(reason: String?) {
        // The checks run in order. With no grown-up and no amount, only the select error is
        // posted.
        if (selectedUsers.isEmpty()) {
            resultLiveData.value = Outcome.LocalError(R.string.error_request_currency_select_kid)
            return
        }
        if (selectedAmount <= 0) {
            resultLiveData.value = Outcome.LocalError(R.string.error_request_currency_amount_invalid)
            return
        }
        // pendingRequest is read once so that the request and the later analytics use the same
        // item, even if the field changes while the request runs.
        val item = pendingRequest
        // A null or blank reason becomes a null description. With no category, the marketplace
        // item's second field is an empty string.
        val request = CurrencyRequesting(
            plgIDs = selectedUsers.map { it.id },
            amount = selectedAmount,
            description = reason?.takeIf { it.isNotBlank() },
            marketplaceItem = item?.let { CurrencyRequestingMarketplaceItem(it.second, it.third?.name.orEmpty().lowercase()) }
        )
        // viewModelScope runs on the main dispatcher, so the collector may set
        // resultLiveData.value directly. flowOn moves only the upstream work to IO.
        viewModelScope.launch {
            // The request reads the stored token from the database, which Room refuses on the main thread.
            walletRepository.repository.requestCurrency(request).flowOn(analytics.ioDispatcher).collect { result ->
                if (result is Resource.Success) {
                    // The success outcome is posted only after both logging calls return.
                    LogWalletRequestAnalyticsAction(this@RequestCurrencyViewModel, request.amount).logWalletRequestAnalytics()
                    if (item != null) {
                        LogMarketplaceAnalyticsAction(this@RequestCurrencyViewModel, item.first, item.third).logMarketplaceAnalytics()
                    }
                    resultLiveData.value = Outcome.Success(result.data)
                } else {
                    // Each emission that is not Resource.Success posts an Error with a message
                    // derived from that result.
                    resultLiveData.value = Outcome.Error(AppUtils.getErrorMessage(result))
                }
            }
        }
    }
}
