package app.alvivan

import analytics2.LogWalletCurrencyDeclineContinuation
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class DeclineResultCollector(
    val viewModel: AlviVanRequestsViewModel,
    val position: Int
) : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
        when (value) {
            is Resource.Success -> {
                // On success, the decline is first logged on the settings dispatcher with the row
                // position. The list is fetched again only after that returns.
                withContext(
                    viewModel.settingsRepository.dispatcher(),
                    LogWalletCurrencyDeclineContinuation(
                        viewModel.settingsRepository,
                        position,
                        null
                    )
                )

                viewModel.fetchCurrencyRequestItems()
            }
            else -> {
                // Any result other than Success becomes an Error state built from that resource.
                viewModel.uiState.value = RequestsState.Error(AppUtils.getErrorMessage(value))
            }
        }
    }
}
