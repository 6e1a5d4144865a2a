/*
 * Shaped as an onStart action, it posts Loading to the view model's state and emits nothing into
 * the collector.
 */
package subscription

import kotlinx.coroutines.flow.FlowCollector

internal class EmitLoadingState(private val viewModel: SubscriptionViewModel): suspend (FlowCollector<SubscriptionState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SubscriptionState>) {
        viewModel.state.postValue(SubscriptionState.Loading)
    }
}
