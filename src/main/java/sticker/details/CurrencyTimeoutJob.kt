/*
 * Looks up the coin request for a sticker pack and turns each emission into a purchase state on
 * the view model's itemRequestState. The flow runs upstream on the repository's default
 * dispatcher, while collection and the LiveData writes stay on the caller's context, which is
 * viewModelScope's main thread.
 */
package sticker.details

import app.itemrequest.ItemRequestValidator
import app.ui.StickerCategory
import app.purchase.state.PurchaseState2
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class CurrencyTimeoutJob(val viewModel: StickerPackDetailsViewModel, val stickerPackId: String) {

    suspend fun run() {
        // Each emission replaces itemRequestState, so only the latest one stays visible.
        viewModel.currencyRequestRepository
            .fetchItemRequest(stickerPackId, StickerCategory.STICKER_PACK)
            .flowOn(viewModel.contentRepository.defaultDispatcher)
            .collect { resource ->
                viewModel.itemRequestState.value = if (resource is Resource.Success) {
                    val request = resource.value as ItemRequest?
                    // A missing request, or one the validator accepts, closes the pending state
                    if (request != null && !ItemRequestValidator.isValid(request)) {
                        // A request that isValid rejects becomes TimeoutState carrying that
                        // request.
                        PurchaseState2.TimeoutState(request)
                    } else {
                        PurchaseState2.DismissedState
                    }
                } else {
                    // Any resource other than Success becomes ErrorState with the message AppUtils
                    // derives from it.
                    PurchaseState2.ErrorState(AppUtils.getErrorMessage(resource))
                }
            }
    }
}
