/*
 * Buys one item with in-app currency. invoke hands purchaseItemWithCurrency to
 * AppUtils.executeRequest, which calls repository.api.purchaseItem with the item given at
 * construction, and emits one Resource carrying the resulting UserBalance.
 */
package marketplace

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.marketplace.model.ItemToPurchase
import com.telvero.android.domain.wallet.model.UserBalance
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseItemWithCurrency(
    private val repository: MarketplaceRepositoryImpl,
    private val item: ItemToPurchase
) {

    // The balance returned by the purchase call is passed through unchanged.
    suspend operator fun invoke(collector: FlowCollector<Resource<*>>) {
        collector.emit(
            AppUtils.executeRequest(
                call = ::purchaseItemWithCurrency
            ).mapSuccess { balance: UserBalance -> balance }
        )
    }

    private fun purchaseItemWithCurrency() = repository.api.purchaseItem(item)
}
