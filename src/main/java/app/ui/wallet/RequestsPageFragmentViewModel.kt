/*
 * Holds the request list state for the fragment as LiveData and runs both loading and dismissal in
 * viewModelScope. Each operation first sets Loading, then maps repository results to Success or
 * Error. A dismissal's results go to DismissRequestCollector, which refetches the list on success.
 */
package app.ui.wallet

import analytics2.WalletAnalyticsInteractor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import errors.getErrorMessage
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.RequestedCurrency
import com.telvero.android.navigation.HouseholdMemberArgs
import app.videocall2.DispatcherHolder
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.wallet.CurrencyRepositoryHolder
import app.wallet.CurrencyRequestsInteractor

class RequestsPageFragmentViewModel(
	val dispatchers: DispatcherHolder,
	private val requestFetcher: CurrencyRequestsInteractor,
	private val dismissRequestRepository: CurrencyRepositoryHolder,
	internal val requestRepository: WalletAnalyticsInteractor,
) : ViewModel() {
	val uiState =
		MutableLiveData<LoadableState<List<RequestedCurrency>>>()
	/**
	 * Set by the fragment in onResume; a dismissal reads it to choose whose list to reload.
	 */
	var selectedMember: HouseholdMemberArgs? = null
	fun fetchCurrencyRequests(memberId: Int) {
		viewModelScope.launch {
			uiState.value = LoadableState.Loading
			// flowOn moves only the upstream work to the default dispatcher, while collection
			// stays in viewModelScope on the main thread, so setting uiState.value is allowed
			// there; each emission replaces the state.
			requestFetcher.requestsFor(memberId).flowOn(dispatchers.defaultDispatcher).collect {
				uiState.value = if (it is Resource.Success) {
					LoadableState.Success(it.value)
				} else {
					LoadableState.Error(it.getErrorMessage())
				}
			}
		}
	}


	/**
	 * amount is used only for the decline analytics. The request list is reloaded for
	 * selectedMember.
	 */
	fun dismissRequest(
		currencyBalanceId: Int,
		amount: Int,
	) {
		viewModelScope.launch {
			uiState.value = LoadableState.Loading
			dismissRequestRepository.repository.fetchPurchaseStatus(currencyBalanceId)
				.flowOn(dispatchers.defaultDispatcher)
				.collect(DismissRequestCollector(this@RequestsPageFragmentViewModel, amount))
		}
	}
}
