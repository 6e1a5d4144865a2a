/*
 * Builds the companions flow from pathRepository on the IO dispatcher, then collects it in the
 * caller's context and turns each emission into a UiState on companionsLive.
 */
package conversations

import app.companions3.InvokeGetCompanions
import app.state.UiState
import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.Companion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun ConversationsViewModel.subscribeToCompanions() {
    val subscription = withContext(Dispatchers.IO) {
        InvokeGetCompanions(pathRepository)()
    }

    // collect suspends for as long as the flow keeps emitting, so this function only returns once
    // the flow completes.
    subscription.collect(CompanionsCollector(this))
}

private class CompanionsCollector(
    private val viewModel: ConversationsViewModel
) : FlowCollector<Resource<List<Companion>>> {
    override suspend fun emit(value: Resource<List<Companion>>) {
        // Every Resource other than Success maps to UiState.Error and replaces any list shown
        // earlier.
        when(value) {
            is Resource.Success -> {
                viewModel.companionsLive.value = UiState.Success(value.value)
            }
            else -> {
                viewModel.companionsLive.value = UiState.Error
            }
        }
    }
}
