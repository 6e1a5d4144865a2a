/*
 * Collects the repository's dispatcher flow for a companion on the view model's IO dispatcher.
 * Each emitted Resource becomes a FollowState written to the view model's state. run suspends
 * until the flow completes. UnfollowResultCollector maps Success to Done and anything else to an
 * Error carrying the message from AppUtils.
 */
package app.companion2

import androidx.lifecycle.viewModelScope
import app.game.follow.FollowState
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class UnfollowCompanionJob(
    private val viewModel: CompanionDetailsViewModel,
    private val companionId: String,
    private val companionName: String,
) {
    suspend fun run() {
        val unfollowFlow = viewModel.companionRepository
            .dispatcher(companionId)
            .flowOn(viewModel.ioDispatcher.ioDispatcher)

        val collector = UnfollowResultCollector(viewModel, companionName)
        unfollowFlow.collect(collector)
    }

    class UnfollowResultCollector(
        private val viewModel: CompanionDetailsViewModel,
        private val companionName: String,
    ) : FlowCollector<Resource<Unit>> {

        override suspend fun emit(value: Resource<Unit>) {
            val followState = if (value is Resource.Success) {
                // Analytics are sent only on success, in their own coroutine, so the state update
                // below does not wait for them.
                viewModel.viewModelScope.launch {
                    SendPathFollowStopAnalytics(viewModel, companionName).send()
                }
                FollowState.Done
            } else {
                FollowState.Error(AppUtils.getErrorMessage(value))
            }

            viewModel.state.value = followState
        }
    }
}
