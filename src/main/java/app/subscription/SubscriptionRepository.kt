package app.subscription

import app.wallet2.WalletService
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.SubscriptionPlansResponse
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo
import kotlinx.coroutines.flow.Flow

/**
 * The club subscription as the wallet service reports it: the user's subscription and the plans
 * on offer.
 */
class SubscriptionRepository(private val wallet: WalletService) {
    fun subscriptionInfo(): Flow<Resource<UserSubscriptionInfo>> = wallet.fetchWalletBalance()

    fun subscriptionPlans(): Flow<Resource<SubscriptionPlansResponse>> = wallet.fetchBalance()
}
