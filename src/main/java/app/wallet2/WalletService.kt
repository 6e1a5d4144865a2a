package app.wallet2

import app.network.ContentApiResult
import app.ui.ActionFlow
import com.telvero.android.domain.wallet.model.CurrencyRequesting
import com.telvero.android.domain.wallet.model.CurrencyTransferPayload
import com.telvero.android.domain.wallet.model.PurchaseVerification

/**
 * Service for wallet-related API operations.
 */
interface WalletService {

    /**
     * Paged listing: page selects the slice and pageSize limits how many items it holds.
     */
    fun fetchItems(page: Int, pageSize: Int): ContentApiResult
    fun fetchItemById(itemId: Int): ContentApiResult

    fun fetchWalletBalance(): ContentApiResult
    /**
     * version is nullable, so callers may omit it.
     */
    fun fetchPriceTier(version: Int?): ContentApiResult

    fun verifyPurchase(verification: PurchaseVerification): ContentApiResult
    fun fetchPurchaseStatus(itemId: Int): ContentApiResult

    fun fetchPaymentProfile(): ContentApiResult

    fun fetchPricing(itemId: Int): ContentApiResult

    fun fetchSubscription(): ContentApiResult

    fun fetchPurchases(): ContentApiResult

    fun fetchBalance(): ContentApiResult

    fun requestCurrency(request: CurrencyRequesting): ContentApiResult

    fun redeemCode(code: String, source: String): ContentApiResult

    fun transferCurrency(payload: CurrencyTransferPayload): ContentApiResult

    fun fetchOffers(): ContentApiResult

    /**
     * These streams emit only Unit, so collectors learn that something changed but not what.
     */
    fun balanceFlow(): ActionFlow<Unit>

    fun purchaseEventsFlow(): ActionFlow<Unit>

    fun fetchSubscriptionState(): ContentApiResult

    fun subscriptionFlow(): ActionFlow<Unit>

    /**
     * These three return nothing, so callers cannot tell whether they succeeded.
     */
    fun clearCache()
    fun resetState()
    fun refreshWallet()
}
