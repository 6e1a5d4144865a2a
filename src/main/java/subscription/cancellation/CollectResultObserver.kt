/*
 * Turns each emitted resource into the cancellation screen state on the view model: success
 * becomes UI data, anything else an error message.
 */
package subscription.cancellation

import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState

import errors.getErrorMessage

import benefits.Benefit

import kotlinx.coroutines.flow.FlowCollector

import wallet.subscription.avatars.SubscriptionHouseholdAvatarItem

class CollectResultObserver(
    private val viewModel: SubscriptionCancellationViewModel,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        viewModel.state.value = if (value is Resource.Success<*>) {
            // The success value is cast unchecked to the avatar list, and the benefit list is
            // always every Benefit constant in declaration order.
            LoadableState.Success(
                SubscriptionCancellationUiState(
                    householdMembers = value.value as List<SubscriptionHouseholdAvatarItem>,
                    benefits = enumValues<Benefit>().toList()
                )
            )
        } else LoadableState.Error(getErrorMessage(value))
    }
}
