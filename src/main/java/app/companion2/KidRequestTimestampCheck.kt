/*
 * Picks which follow-related FollowState a kid's view shows for a companion and writes it into the
 * view model's state. When canFollowPath is true, it fetches the item request through
 * currencyRepository and maps it in invoke. Otherwise, it reads the stored follow-request
 * timestamp from repositories.
 */
package app.companion2

import androidx.lifecycle.viewModelScope
import app.game.follow.FollowState
import app.itemrequest.ItemRequestValidator
import app.ui.StickerCategory
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class KidRequestTimestampCheck(
    private val viewModel: CompanionDetailsViewModel,
    private val companionId: String,
    private val canFollowPath: Boolean
)  {
    /**
     * In the canFollowPath branch, collection runs in a new viewModelScope coroutine, so check
     * returns without waiting; in the other branch, check suspends until the timestamp flow
     * completes.
     */
    suspend fun check() {
        if (canFollowPath) {
            viewModel.viewModelScope.launch {
                viewModel.currencyRepository.fetchItemRequest(
                    companionId, StickerCategory.COMPANION
                ).flowOn(viewModel.ioDispatcher.defaultDispatcher)
                    .collect { invoke(it) }
            }
        } else {
            viewModel.repositories.getFollowRequestTimestamp(companionId)
                .flowOn(viewModel.ioDispatcher.ioDispatcher)
                .collect { resource ->
                    val requestTimestamp =
                        (resource as? Resource.Success)?.value as? ItemRequest
                    // A non-Success resource, or a value that is not an ItemRequest, gives
                    // ForChild; an existing request gives FollowRequestTime with canFollowPath
                    // false.
                    viewModel.state.value =
                        if (requestTimestamp != null) FollowState.FollowRequestTime(
                            requestTimestamp,
                            canFollowPath
                        ) else FollowState.ForChild(
                            canFollowPath
                        )
                }
        }
    }

    /**
     * Called only from the canFollowPath branch, so canFollowPath is always true here. A valid
     * request gives ForChild, an invalid one gives FollowRequestTime carrying it, and null or
     * failed results give ForChild, so errors never reach state as Error.
     */
    private fun invoke(resource: Resource<ItemRequest?>) {
        viewModel.state.value =
            resource.let { itemRequestResource ->
                when (itemRequestResource) {
                    is Resource.Success -> {
                        val itemRequest = itemRequestResource.value
                        return@let when {
                            itemRequest != null -> when (ItemRequestValidator.isValid(itemRequest)) {
                                true -> FollowState.ForChild(
                                    canFollowPath
                                )
                                else -> FollowState.FollowRequestTime(
                                    itemRequest,
                                    canFollowPath
                                )
                            }
                            else -> FollowState.ForChild(
                                canFollowPath
                            )
                        }
                    }
                    else -> FollowState.ForChild(
                        canFollowPath
                    )
                }
            }
    }
}
