/*
 * Loads the purchasable currency items into the view model's uiState. It builds a flow from the
 * store subscription and the fetch use case, and runs the upstream work on the repository's
 * default dispatcher. Loading is posted when collection starts, and then each emission becomes
 * Items on success or Error with a derived message otherwise.
 */
package purchase2

import app.storeproduct.interactor.PurchasableCurrencyItemsFlow
import app.ui.helpers.PurchasableCurrencyItem
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import purchaseui.PurchaseUiState as UiState

class FetchPurchasableItemsLambda(private val viewModel: PurchaseCurrencyViewModel) {
    suspend fun invoke() {
        val fetchItemsUseCase = viewModel.fetchItemsUseCase
        PurchasableCurrencyItemsFlow(
            fetchItemsUseCase.store.repository.fetchSubscription(),
            fetchItemsUseCase
        )
            .flowOn(viewModel.repository.defaultDispatcher)
            .onStart {
                // flowOn moves only the upstream, so onStart and collect run in the caller's
                // coroutine context, where the setValue calls happen.
                viewModel.uiState.setValue(UiState.Loading)
            }
            .collect { resource ->
                if (resource is Resource.Success<*>) {
                    viewModel.uiState.setValue(
                        UiState.Items(
                            resource.data as List<PurchasableCurrencyItem>
                        )
                    )
                } else {
                    viewModel.uiState.setValue(
                        UiState.Error(
                            AppUtils.getErrorMessage(
                                resource
                            ), null
                        )
                    )
                }
            }
    }
}
