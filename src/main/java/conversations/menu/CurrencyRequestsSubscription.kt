/*
 * On every purchase event observed in the given scope, currency requests are collected again on
 * the IO dispatcher, and each successful result's size becomes the owner's currency request count.
 */
package conversations.menu

import kotlinx.coroutines.flow.flowOn
import com.telvero.android.domain.Resource
import kotlinx.coroutines.CoroutineScope

internal class CurrencyRequestsSubscription(private val owner: BadgeCounter) {

    suspend fun subscribeToCurrencyRequests(scope: CoroutineScope) {
        owner.walletRepository.repository.purchaseEventsFlow().observe(scope) {
            owner.currencyRequests.requestsFor(null).flowOn(
                owner.dispatchers.ioDispatcher
            ).collect { result ->
                if (result is Resource.Success) {
                    // Error and loading results are skipped, so the previous count and total stay
                    // as they were.
                    owner.currencyRequestCount = result.value.size
                    owner.emitTotal()
                }
            }
        }
    }
}
