package app.alvivan

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class DeclineResultCollector(
    val viewModel: AlviVanRequestsViewModel,
    val position: Int
) : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
        when (value) {
            is Resource.Success -> {
                // On success, the decline is first logged on the analytics dispatcher with the
                // request's amount (passed in as position). The list is fetched again only after that returns.
                withContext(
                    viewModel.analytics.coroutineContext[CoroutineDispatcher]!!
                ) {
                    viewModel.analytics.sender.sendEventWithPath(
                        AnalyticsEvent.ZOONIE_DECLINE, AnalyticsParam.ZOONIE_AMOUNT, "$position"
                    )
                }

                viewModel.fetchCurrencyRequestItems()
            }
            else -> {
                // Any result other than Success becomes an Error state built from that resource.
                viewModel.uiState.value = RequestsState.Error(AppUtils.getErrorMessage(value))
            }
        }
    }
}
