/*
 * Implements WalletService over CurrencyApi by handing each call to a per-operation helper that
 * receives this repository, and keeps three ActionFlow<Unit> signals that callers observe and
 * trigger. Methods built with flow { } create their helper lazily on every collection and pass it
 * the FlowCollector to emit into. The other methods build the helper immediately and return the
 * Flow it produces. The three no-argument trigger methods each emit Unit on one signal, which the
 * matching accessor exposes.
 */
package app.wallet.currency

import api.TelveroApi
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
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.domain.notification.model.Notifications
import com.telvero.android.domain.wallet.model.CurrencyTransactionItem
import com.telvero.android.domain.wallet.model.RequestedCurrency
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Both clients are public, so helpers given this repository can reach them.
 */
class CurrencyRepositoryImpl(
    val currencyApi: CurrencyApi,
    val apiClient: TelveroApi
): WalletService {
    /**
     * Emitted by refreshWallet and exposed by balanceFlow.
     */
    private val _currencyBalanceUpdateFlow = ActionFlow<Unit>()
    /**
     * Emitted by clearCache and exposed by purchaseEventsFlow.
     */
    private val _purchaseEventUpdateFlow = ActionFlow<Unit>()
    /**
     * Emitted by resetState and exposed by subscriptionFlow.
     */
    private val _currencyRequestsFlow = ActionFlow<Unit>()

    /**
     * Collecting this flow runs ApproveCurrencyRequestCoroutine with requestId and amount; a
     * second collection builds a fresh helper and repeats the work.
     */
    override fun fetchItems(requestId: Int, amount: Int): Flow<Resource<PaymentProfile>> {
        return flow { ApproveCurrencyRequestCoroutine(this@CurrencyRepositoryImpl, requestId, amount)(this) }
    }

    override fun fetchItemById(id: Int): Flow<Resource<List<CurrencyTransactionItem>>> {
        return flow { GetCurrencyTransactionHistoryByRequesterIdCoroutine(this@CurrencyRepositoryImpl, id)(this) }
    }

    override fun fetchWalletBalance(): Flow<Resource<UserSubscriptionInfo>> {
        // Unlike the flow { } methods, the helper is built here at call time and its returned Flow
        // is passed through unchanged.
        return GetUserSubscriptionInfo(this)()
    }

    override fun balanceFlow(): ActionFlow<Unit> = _currencyBalanceUpdateFlow

    /**
     * userId may be null and is passed as is to GetCurrencyRequestsByRequesterIdCoroutine.
     */
    override fun fetchPriceTier(userId: Int?): Flow<Resource<List<RequestedCurrency>>> {
        return flow { GetCurrencyRequestsByRequesterIdCoroutine(this@CurrencyRepositoryImpl, userId)(this) }
    }

    override fun verifyPurchase(request: PurchaseVerification): Flow<Resource<PaymentProfile>> {
        return VerifyPurchase(this)(request)
    }

    /**
     * Runs DeclineCurrencyRequestCoroutine for requestId when collected, emitting Resource<Unit>.
     */
    override fun fetchPurchaseStatus(requestId: Int): Flow<Resource<Unit>> {
        return flow { DeclineCurrencyRequestCoroutine(this@CurrencyRepositoryImpl, requestId)(this) }
    }

    override fun fetchPaymentProfile(): Flow<Resource<PaymentProfilesResponse>> {
        return GetHouseholdPaymentProfiles(this)()
    }

    override fun fetchPricing(id: Int): Flow<Resource<PaymentProfile>> {
        return GetHouseholdMemberPaymentProfile(this)(id)
    }

    /**
     * Collecting runs GetCurrencyItemsListCoroutine, which is handed only this repository.
     */
    override fun fetchSubscription(): Flow<Resource<CurrencyItemsResponse>> {
        return flow { GetCurrencyItemsListCoroutine(this@CurrencyRepositoryImpl)(this) }
    }

    override fun fetchPurchases(): Flow<Resource<PaymentProfile>> {
        return GetCurrentUserPaymentProfile(this)()
    }

    override fun fetchBalance(): Flow<Resource<SubscriptionPlansResponse>> {
        return GetSubscriptionPlans(this)()
    }

    override fun requestCurrency(request: CurrencyRequesting): Flow<Resource<ItemRequest?>> {
        return RequestCurrency(this)(request)
    }

    /**
     * Both nullable arguments go unchanged to GetCurrencyRequestTimestampsCoroutine, and the flow
     * emits a Resource wrapping an ItemRequest that may be null.
     */
    override fun redeemCode(
        marketplaceItemId: String?,
        marketplaceItemType: String?
    ): Flow<Resource<ItemRequest?>> {
        return flow {
            GetCurrencyRequestTimestampsCoroutine(
                this@CurrencyRepositoryImpl,
                marketplaceItemId,
                marketplaceItemType
            )(this)
        }
    }

    override fun transferCurrency(payload: CurrencyTransferPayload): Flow<Resource<Unit>> {
        return TransferCurrency(this)(payload)
    }

    override fun fetchOffers(): Flow<Resource<Notifications>> {
        return GetCurrencyTransferRequestApprovalNotification(this)()
    }

    override fun purchaseEventsFlow(): ActionFlow<Unit> = _purchaseEventUpdateFlow

    override fun fetchSubscriptionState(): Flow<Resource<Notifications>> {
        return flow { GetCurrencyTransferNotificationCoroutine(this@CurrencyRepositoryImpl)(this) }
    }

    override fun subscriptionFlow(): ActionFlow<Unit> = _currencyRequestsFlow

    /**
     * Signals purchaseEventsFlow observers; no stored state is cleared here.
     */
    override fun clearCache() {
        _purchaseEventUpdateFlow.emit(Unit)
    }

    /**
     * Signals subscriptionFlow observers by emitting on the requests signal.
     */
    override fun resetState() {
        _currencyRequestsFlow.emit(Unit)
    }

    /**
     * Signals balanceFlow observers; this class holds no balance to update itself.
     */
    override fun refreshWallet() {
        _currencyBalanceUpdateFlow.emit(Unit)
    }
}
