/*
 * Declines a companion follow request by collecting the settings repository's flow for the request
 * id on the config IO dispatcher with DeclineCollector. Each Success emission logs the decline in
 * the user's coroutine context. It then publishes, through viewModel.updates, the list returned by
 * updateFollowPathRequestById with a mapper that copies the item with declined set to true. Every
 * other Resource becomes an Error result built from its error message, and unlike approval there
 * is no funds check.
 */
package followpath

import analytics2.PathFollowDeclinedLogger
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import conversations.purchase.requests.RequestItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

object DeclineClicked {

    suspend fun FollowPathRequestViewModel.declineClicked(
        requestItem: RequestItem.RequestPath,
        items: List<RequestItem>
    ) {
        val collector = DeclineCollector(this, requestItem, items)
        settingsRepository.observeItem(requestItem.requestId)
            .flowOn(config.ioDispatcher)
            .collect(collector)
    }

    class DeclineCollector(
        private val viewModel: FollowPathRequestViewModel,
        private val requestItem: RequestItem.RequestPath,
        private val items: List<RequestItem>
    ) : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            when (value) {
                is Resource.Success -> {
                    val name = requestItem.companion.name
                    // withContext suspends until the logger returns, so the decline is logged
                    // before the updated list is published.
                    withContext(viewModel.user.coroutineContext) { PathFollowDeclinedLogger(viewModel.user, name).logPathFollowDeclined() }
                    viewModel.updates.value =
                        FollowPathResult.Success(
                            viewModel.updateFollowPathRequestById(
                                requestItem.requestId, items,
                                object : (RequestItem.RequestPath) -> RequestItem.RequestPath {
                                    override fun invoke(
                                        item: RequestItem.RequestPath
                                    ): RequestItem.RequestPath =
                                        item.copy(declined = true)
                                }
                            )
                        )
                }
                else -> viewModel.updates.value = FollowPathResult.Error(AppUtils.getErrorMessage(value))
            }
        }
    }
}
