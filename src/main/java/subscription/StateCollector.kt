/*
 * Forwards every emitted state to the view model's state by posting it rather than setting it
 * directly.
 */
package subscription

import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(private val viewModel: SubscriptionViewModel): FlowCollector<SubscriptionState> {
    override suspend fun emit(value: SubscriptionState) {
        viewModel.state.postValue(value)
    }
}
