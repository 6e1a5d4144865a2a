/*
 * Turns the stored face-filter item request for this item into navigation. A request that exists
 * and has not expired leads to OnTimeOut with that request. A missing or expired one opens the
 * request-currency screen with the item's name, price and id.
 */
package app.marketplace.garrano

import app.itemrequest.ItemRequestValidator
import app.ui.StickerCategory
import app.ui.event.MarketplaceEvent
import app.ui.event.PurchaseEvent
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.navigation.RequestCurrencyArgs
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

suspend fun GarraNoDetailsViewModel.RequestZooniesLambda() {
    // flowOn only moves the upstream, so collection stays in the caller's context, where the
    // LiveData values are assigned.
    val flow = faceFilterRepository.fetchItemRequest(args.id, StickerCategory.FACE_FILTER)
        .flowOn(dispatcherHolder.defaultDispatcher)
    // Each emission is handled on its own, so a flow that emits several times can set
    // navigationState more than once.
    flow.collect(FlowCollector { result ->
        if (result is Resource.Success) {
            val request: ItemRequest? = result.value
            navigationState.value = if (request != null && !ItemRequestValidator.isExpired(request)) {
                PurchaseEvent.OnTimeOut(request)
            } else {
                PurchaseEvent.OnOpenRequestZoonies(
                    RequestCurrencyArgs(args.name, args.finalPrice, args.id, StickerCategory.FACE_FILTER)
                )
            }
        } else {
            // Any result other than Success becomes an error message on purchaseState instead of
            // navigation.
            purchaseState.value = MarketplaceEvent.OnError(AppUtils.getErrorMessage(result))
        }
    })
}
