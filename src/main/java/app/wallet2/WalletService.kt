/*
 * Lists the wallet operations the app can perform. Sixteen of them return a Flow that delivers
 * Resource-wrapped results for fetches, verification, currency requests, redemption and transfers.
 * Three expose an ActionFlow of Unit for signalling balance, purchase and subscription events, and
 * three return nothing and clear, reset or refresh wallet state.
 */
package app.wallet2

import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.domain.notification.model.Notifications
import app.ui.ActionFlow
import com.telvero.android.domain.wallet.model.CurrencyItemsResponse
import com.telvero.android.domain.wallet.model.CurrencyRequesting
import com.telvero.android.domain.wallet.model.CurrencyTransactionItem
import com.telvero.android.domain.wallet.model.CurrencyTransferPayload
import com.telvero.android.domain.wallet.model.PaymentProfile
import com.telvero.android.domain.wallet.model.PaymentProfilesResponse
import com.telvero.android.domain.wallet.model.PurchaseVerification
import com.telvero.android.domain.wallet.model.RequestedCurrency
import com.telvero.android.domain.wallet.model.SubscriptionPlansResponse
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo
import kotlinx.coroutines.flow.Flow

/**
 * Service for wallet-related API operations.
 */
interface WalletService {

    /**
     * Takes the page number and page size, so callers step through results one page at a time.
     */
    fun fetchItems(page: Int, pageSize: Int): Flow<Resource<PaymentProfile>>
    fun fetchItemById(itemId: Int): Flow<Resource<List<CurrencyTransactionItem>>>

    fun fetchWalletBalance(): Flow<Resource<UserSubscriptionInfo>>
    /**
     * The version may be null, which leaves that choice to the implementation.
     */
    fun fetchPriceTier(version: Int?): Flow<Resource<List<RequestedCurrency>>>

    fun verifyPurchase(verification: PurchaseVerification): Flow<Resource<PaymentProfile>>
    fun fetchPurchaseStatus(itemId: Int): Flow<Resource<Unit>>

    fun fetchPaymentProfile(): Flow<Resource<PaymentProfilesResponse>>

    fun fetchPricing(itemId: Int): Flow<Resource<PaymentProfile>>

    fun fetchSubscription(): Flow<Resource<CurrencyItemsResponse>>

    fun fetchPurchases(): Flow<Resource<PaymentProfile>>

    fun fetchBalance(): Flow<Resource<SubscriptionPlansResponse>>

    /**
     * The emitted ItemRequest is nullable, so success may carry no request.
     */
    fun requestCurrency(request: CurrencyRequesting): Flow<Resource<ItemRequest?>>

    /**
     * Both the code and its source are nullable.
     */
    fun redeemCode(code: String?, source: String?): Flow<Resource<ItemRequest?>>

    fun transferCurrency(payload: CurrencyTransferPayload): Flow<Resource<Unit>>

    fun fetchOffers(): Flow<Resource<Notifications>>

    /**
     * Emits Unit events rather than data, so collectors re-fetch what they need.
     */
    fun balanceFlow(): ActionFlow<Unit>

    fun purchaseEventsFlow(): ActionFlow<Unit>

    fun fetchSubscriptionState(): Flow<Resource<Notifications>>

    fun subscriptionFlow(): ActionFlow<Unit>

    fun clearCache()
    fun resetState()
    fun refreshWallet()
}
