/*
 * Approves a companion follow request: approveClicked collects the settings repository's flow for
 * the request id on the config IO dispatcher and hands each emitted Resource to ApproveCollector.
 * On success the collector runs the approval analytics continuation in the user's coroutine
 * context and then publishes an updated request list through viewModel.updates. When the failure
 * message is the insufficient-coin key, it starts a second flow, a marketplace price comparison,
 * whose results PriceComparisonCollector turns into a not-enough-funds result. Any other failure
 * becomes an Error result.
 */
package followpath

import analytics2.PathFollowApprovedContinuation
import app.util2.AppUtils
import com.telvero.android.domain.marketplace.model.MarketplaceItemPriceComparison
import com.telvero.android.domain.Resource
import conversations.purchase.requests.RequestItem
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

object ApproveClicked {

    suspend fun FollowPathRequestViewModel.approveClicked(
        requestItem: RequestItem.RequestPath,
        items: List<RequestItem>
    ) {
        val collector = ApproveCollector(this, requestItem, items)
        settingsRepository.observeById(requestItem.requestId)
            .flowOn(config.ioDispatcher)
            .collect(collector)
    }

    class ApproveCollector(
        private val viewModel: FollowPathRequestViewModel,
        private val requestItem: RequestItem.RequestPath,
        private val items: List<RequestItem>
    ) : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            when (value) {
                is Resource.Success -> {
                    val name = requestItem.companion.name
                    // withContext suspends until the continuation finishes, so the approval is
                    // logged before the updated list is published.
                    withContext(viewModel.user.coroutineContext) { PathFollowApprovedContinuation(viewModel.user, name)(this) }
                    // updateFollowPathRequestById gets the request id, the current list and a
                    // mapper that returns a copy with approved set to true; whatever list it
                    // returns is wrapped in Success.
                    viewModel.updates.value =
                        FollowPathResult.Success(
                            viewModel.updateFollowPathRequestById(
                                requestItem.requestId, items,
                                object : (RequestItem.RequestPath) -> RequestItem.RequestPath {
                                    override fun invoke(
                                        item: RequestItem.RequestPath
                                    ): RequestItem.RequestPath =
                                        item.copy(approved = true)
                                }
                            )
                        )
                }
                // The kid's wallet is short: look up how much is missing for this companion
                else -> if (AppUtils.getResourceMessage(value) == "errInsufficientCoinInWelvoRix") {
                    // Despite the variable name, this holds the companion id, which is passed with
                    // the requester id and the item type "companion".
                    val name = requestItem.companion.id
                    // The catch step turns a thrown failure into a NetworkError emission (wrapping
                    // non-Exception throwables), so PriceComparisonCollector receives an error
                    // instead of the collection throwing.
                    viewModel.marketplaceRepository.getPriceComparison(
                        requestItem.requesterId, name, "COMPANION".lowercase(
                            Locale.ROOT
                        )
                    ).map<MarketplaceItemPriceComparison, Resource<MarketplaceItemPriceComparison>> { Resource.Success(it) }
                        .catch { emit(Resource.NetworkError(it as? Exception ?: Exception(it))) }
                        .flowOn(viewModel.config.ioDispatcher)
                        .collect(PriceComparisonCollector(viewModel, requestItem))
                } else {
                    viewModel.updates.value = FollowPathResult.Error(AppUtils.getErrorMessage(value))
                }
            }
        }
    }
}
