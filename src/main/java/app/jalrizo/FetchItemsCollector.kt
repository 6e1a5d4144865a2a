/*
 * Turns each result of the gift-list request into view model state. A success stores the list and
 * sets quota and amountLeft to its quota, and an API or network error stores only the message in
 * items.
 */
package app.jalrizo

import app.util2.getErrorMessage
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import fenvevex.JalriZo

class FetchItemsCollector(private val viewModel: JalriZoViewModel)
    : FlowCollector<Resource<JalriZo>> {

    override suspend fun emit(value: Resource<JalriZo>) {
        viewModel.state.update {
            when (value) {
                is Resource.Success -> {
                    // amountLeft restarts at the full quota, so quota 3 gives amountLeft 3, and
                    // selectedItems is left as it was.
                    it.copy(quota = value.value.quota,
                        items = LoadableState.Success(value.value),
                        amountLeft = value.value.quota)

                }
                is Resource.ApiError,
                is Resource.NetworkError -> {
                    it.copy(items = LoadableState.Error(value.getErrorMessage()))
                }
            }
        }
    }
}
