/*
 * Turns an item-request result into a FollowState on the view model, as a function object usable
 * wherever a (Resource<ItemRequest?>) -> Unit callback is expected.
 */
package app.companion2

import app.game.follow.FollowState
import app.itemrequest.ItemRequestValidator
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest

class ItemRequestStateUpdater(
    private val viewModel: CompanionDetailsViewModel
): (Resource<ItemRequest?>) -> Unit{
    override fun invoke(result: Resource<ItemRequest?>) {
        viewModel.state.setValue(
            result.let { resource: Resource<ItemRequest?> ->
                when (resource) {
                    is Resource.Success -> {
                        val itemRequest = resource.value
                        return@let when {
                            itemRequest != null -> {
                                // Success with a null request or a valid request gives Empty, an
                                // invalid request gives OnTimeout carrying that request, and any
                                // non-Success resource gives Error.
                                when (ItemRequestValidator.isValid(itemRequest)) {
                                    true -> FollowState.Empty
                                    else -> FollowState.OnTimeout(itemRequest)
                                }
                            }
                            else -> FollowState.Empty
                        }
                    }
                    else -> FollowState.Error(AppUtils.getErrorMessage(resource))
                }
            })
    }
}
