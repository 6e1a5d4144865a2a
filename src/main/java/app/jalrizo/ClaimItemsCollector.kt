/*
 * Turns each result of the claim request into view model state. A success marks the claim as
 * succeeded and starts claim analytics logging, and any other result stores the error message.
 */
package app.jalrizo

import androidx.lifecycle.viewModelScope
import app.util2.getErrorMessage
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClaimItemsCollector(private val viewModel: JalriZoViewModel)
    : FlowCollector<Resource<Unit>> {

    override suspend fun emit(value: Resource<Unit>) {
        viewModel.state.update {
            if (value is Resource.Success) {

                // Logging runs in its own viewModelScope coroutine, so emit does not wait for the
                // analytics call.
                viewModel.viewModelScope.launch {
                    viewModel.logJalriZoClaim()
                }
                it.copy(claim = LoadableState.Success(true))
            } else {
                it.copy(claim = LoadableState.Error(value.getErrorMessage()))
            }
        }
    }
}
