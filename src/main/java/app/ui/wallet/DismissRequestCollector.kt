/*
 * Reacts to each result of dismissing a request: failure posts an error to the view model's
 * uiState, while success logs the decline amount and then reloads the requests.
 */
package app.ui.wallet

import app.util2.getErrorMessage
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.FlowCollector

class DismissRequestCollector(
	private val viewModel: RequestsPageFragmentViewModel, private val amount: Int
) : FlowCollector<Resource<Unit>> {
	override suspend fun emit(value: Resource<Unit>) {
		handleResource(value)
	}

	private suspend fun handleResource(resource: Resource<Unit>) {
		if (resource !is Resource.Success) {
			viewModel.uiState.value = LoadableState.Error(resource.getErrorMessage())
			return
		}
		viewModel.requestRepository.logWalletCurrencyDecline(amount)
		// Reload the list once the request has been dismissed
		val subscribeUserId = viewModel.selectedMember?.id ?: -1
		viewModel.fetchCurrencyRequests(subscribeUserId)
	}
}
