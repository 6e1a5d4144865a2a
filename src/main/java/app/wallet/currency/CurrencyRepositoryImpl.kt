package app.wallet.currency

import api.ApiClient
import app.ui.ActionFlow
import app.wallet2.WalletService
import com.telvero.android.data.wallet.model.CurrencyRequestTimestampsResponse
import com.telvero.android.data.wallet.model.CurrencyRequestsResponse
import com.telvero.android.data.wallet.model.UserSubscriptionInfoEntity
import com.telvero.android.domain.wallet.model.CurrencyItemsResponse
import com.telvero.android.domain.wallet.model.CurrencyRequesting
import com.telvero.android.domain.wallet.model.CurrencyTransactionResponse
import com.telvero.android.domain.wallet.model.CurrencyTransferPayload
import com.telvero.android.domain.wallet.model.PaymentProfile
import com.telvero.android.domain.wallet.model.PaymentProfilesResponse
import com.telvero.android.domain.wallet.model.PurchaseVerification
import com.telvero.android.domain.wallet.model.SubscriptionPlansResponse
import o50.l0

/**
 * Each WalletService call wraps a new coroutine object in l0, passing this repository and a
 * trailing null. The coroutine it builds, not the method name, shows which operation runs.
 */
class CurrencyRepositoryImpl(
    val currencyApi: CurrencyApi,
    val apiClient: ApiClient
): WalletService {
    /**
     * These three flows carry only Unit, so observers learn that an event happened but receive no
     * data with it.
     */
    private val _currencyBalanceUpdateFlow = ActionFlow<Unit>()
    private val _purchaseEventUpdateFlow = ActionFlow<Unit>()
    private val _currencyRequestsFlow = ActionFlow<Unit>()

    /**
     * Runs ApproveCurrencyRequestCoroutine with requestId and amount.
     */
    override fun fetchItems(requestId: Int, amount: Int): l0<Result<PaymentProfile>> {
        return l0(ApproveCurrencyRequestCoroutine(this, requestId, amount, null))
    }

    /**
     * Runs GetCurrencyTransactionHistoryByRequesterIdCoroutine, so id is handed over as the
     * requester id.
     */
    override fun fetchItemById(id: Int): l0<Result<CurrencyTransactionResponse>> {
        return l0(GetCurrencyTransactionHistoryByRequesterIdCoroutine(this, id, null))
    }

    override fun fetchWalletBalance(): l0<Result<UserSubscriptionInfoEntity>> {
        return l0(GetUserSubscriptionInfo(this, null))
    }

    override fun balanceFlow(): ActionFlow<Unit> = _currencyBalanceUpdateFlow

    /**
     * userId may be null and is handed to the coroutine unchanged.
     */
    override fun fetchPriceTier(userId: Int?): l0<Result<CurrencyRequestsResponse>> {
        return l0(GetCurrencyRequestsByRequesterIdCoroutine(this, userId, null))
    }

    override fun verifyPurchase(request: PurchaseVerification): l0<Result<PaymentProfile>> {
        return l0(VerifyPurchase(this, request, null))
    }

    /**
     * Runs DeclineCurrencyRequestCoroutine for requestId. The result holds only Unit.
     */
    override fun fetchPurchaseStatus(requestId: Int): l0<Result<Unit>> {
        return l0(DeclineCurrencyRequestCoroutine(this, requestId, null))
    }

    override fun fetchPaymentProfile(): l0<Result<PaymentProfilesResponse>> {
        return l0(GetHouseholdPaymentProfiles(this, null))
    }

    override fun fetchPricing(id: Int): l0<Result<PaymentProfile>> {
        return l0(GetHouseholdMemberPaymentProfile(this, id, null))
    }

    override fun fetchSubscription(): l0<Result<CurrencyItemsResponse>> {
        return l0(GetCurrencyItemsListCoroutine(this, null))
    }

    override fun fetchPurchases(): l0<Result<PaymentProfile>> {
        return l0(GetCurrentUserPaymentProfile(this, null))
    }

    /**
     * Yields SubscriptionPlansResponse from GetSubscriptionPlans.
     */
    override fun fetchBalance(): l0<Result<SubscriptionPlansResponse>> {
        return l0(GetSubscriptionPlans(this, null))
    }

    override fun requestCurrency(request: CurrencyRequesting): l0<Result<CurrencyRequestTimestampsResponse>> {
        return l0(RequestCurrency(this, request, null))
    }

    /**
     * Both strings go to GetCurrencyRequestTimestampsCoroutine in this order: item id first, then
     * item type.
     */
    override fun redeemCode(
        marketplaceItemId: String,
        marketplaceItemType: String
    ): l0<Result<CurrencyRequestTimestampsResponse>> {
        return l0(
            GetCurrencyRequestTimestampsCoroutine(
                this,
                marketplaceItemId,
                marketplaceItemType,
                null
            )
        )
    }

    override fun transferCurrency(payload: CurrencyTransferPayload): l0<Result<Unit>> {
        return l0(TransferCurrency(this, payload, null))
    }

    override fun fetchOffers(): l0<Result<Unit>> {
        return l0(GetCurrencyTransferApprovalNotification(this, null))
    }

    override fun purchaseEventsFlow(): ActionFlow<Unit> = _purchaseEventUpdateFlow

    override fun fetchSubscriptionState(): l0<Result<Unit>> {
        return l0(GetCurrencyTransferNotificationCoroutine(this, null))
    }

    override fun subscriptionFlow(): ActionFlow<Unit> = _currencyRequestsFlow

    /**
     * Emits on the flow returned by purchaseEventsFlow(), not on the balance or requests flow.
     */
    override fun clearCache() {
        _purchaseEventUpdateFlow.callFlow(Unit)
    }

    /**
     * Emits on the flow returned by subscriptionFlow().
     */
    override fun resetState() {
        _currencyRequestsFlow.callFlow(Unit)
    }

    /**
     * Emits on the flow returned by balanceFlow().
     */
    override fun refreshWallet() {
        _currencyBalanceUpdateFlow.callFlow(Unit)
    }
}
