/*
 * Exposes the subscription-info flow taken straight from WalletService.fetchWalletBalance, adding
 * no mapping, caching or error handling of its own.
 */
package app.wallet

import app.wallet2.WalletService
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo
import kotlinx.coroutines.flow.Flow

class SubscriptionInfoSource(val repository: WalletService) {
    fun subscriptionInfo(): Flow<Resource<UserSubscriptionInfo>> = repository.fetchWalletBalance()
}
