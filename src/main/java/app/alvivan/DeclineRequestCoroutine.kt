package app.alvivan

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

suspend fun AlviVanRequestsViewModel.runDeclineRequest(
    requestId: Int,
    position: Int
) {
    // flowOn moves only the repository work to dispatchers.ioDispatcher. Loading is set when collection
    // starts, before any result arrives.
    currencyRepository.repository.fetchPurchaseStatus(requestId)
        .flowOn(dispatchers.ioDispatcher)
        .onStart {
            uiState.value = RequestsState.Loading
        }
        .collect(DeclineResultCollector(this, position))
}
