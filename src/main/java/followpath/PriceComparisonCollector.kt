/*
 * Turns a marketplace price comparison into a view-model result. A Success becomes
 * NotEnoughFundsError for the request with the absolute gap between balance and price, so a
 * balance of 30 and a price of 50 give 20. Any other Resource, including the NetworkError from a
 * caught exception, becomes an Error.
 */
package followpath

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.marketplace.model.MarketplaceItemPriceComparison
import conversations.purchase.requests.RequestItem
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

class PriceComparisonCollector(
    private val viewModel: FollowPathRequestViewModel,
    private val requestItem: RequestItem.RequestPath
) : FlowCollector<Resource<MarketplaceItemPriceComparison>> {
    override suspend fun emit(value: Resource<MarketplaceItemPriceComparison>) {
        val result =
            if (value is Resource.Success) {
                val amount = abs(
                    value.value.balance - value.value.price
                )
                FollowPathResult.NotEnoughFundsError(requestItem, amount)
            } else {
                FollowPathResult.Error(AppUtils.getErrorMessage(value))
            }
        
        viewModel.updates.value = result
    }
}
