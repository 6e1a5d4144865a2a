/*
 * Turns a stream of backend subscription-plan responses into a stream of subscription products for
 * the UI. Successful responses are priced through GetSubscriptionProducts, which also reads the
 * account's promotional offering, and other responses pass through mapError, giving one output per
 * input.
 */
package app.storeproduct.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.SubscriptionPlansResponse
import app.ui.helpers.SubscriptionProductItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionProductsFlow(
    private val fetchSubscriptionPlans: Flow<Resource<SubscriptionPlansResponse>>,
    private val getPurchasableList: GetSubscriptionProducts,
) : Flow<Resource<List<SubscriptionProductItem>>> {
    override suspend fun collect(collector: FlowCollector<Resource<List<SubscriptionProductItem>>>) {
        // Each emit waits until the account lookup and the store fetch for that response have
        // finished.
        fetchSubscriptionPlans.collect { response ->
            collector.emit(
                when (response) {
                    is Resource.Success ->
                        getPurchasableList.mapToSubscriptionProductItem(response.value.subscriptionPlans)
                    else -> response.mapError()
                },
            )
        }
    }
}
