package app.wallet.currency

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
import n70.s_2
import n70.t_2

/**
 * Paths are relative, and one path can appear under two annotations. For example,
 * v1/currency/requests is used by both getCurrencyRequests and createRequest.
 */
interface CurrencyApi {
    @n70.f_2("v1/currency/items")
    fun getItems(): k70.b_2<CurrencyItemsResponse>

    /**
     * Shares the v1/currency/request/{id} prefix and annotation with dismissRequest. Only the
     * final segment differs.
     */
    @n70.p_2("v1/currency/request/{id}/approve")
    fun approveRequest(
        @s_2("id") id: Int,
        @t_2("amount") amount: Int
    ): k70.b_2<PaymentProfile>

    /**
     * The Kotlin name is requesterId, but it is bound under "id".
     */
    @n70.f_2("v1/currency/transfer/history/{id}")
    fun getTransferHistory(@s_2("id") requesterId: Int): k70.b_2<CurrencyTransactionResponse>

    @n70.f_2("v1/subscription/info")
    fun getSubscriptionInfo(): k70.b_2<UserSubscriptionInfoEntity>

    /**
     * Bound under "userID" with that exact casing. The argument may be null.
     */
    @n70.f_2("v1/currency/requests")
    fun getCurrencyRequests(@t_2("userID") userId: Int?): k70.b_2<CurrencyRequestsResponse>

    @n70.o_2("v1/revenue-cat/refresh-currency-profile")
    fun refreshCurrencyProfile(@n70.a_2 verification: PurchaseVerification): k70.b_2<PaymentProfile>
    @n70.p_2("v1/currency/request/{id}/dismiss")
    fun dismissRequest(@s_2("id") id: Int): k70.b_2<Unit>

    @n70.f_2("v1/currency/profile/family")
    fun getFamilyProfiles(): k70.b_2<PaymentProfilesResponse>

    /**
     * getOwnProfile uses the same path without the id segment.
     */
    @n70.f_2("v1/currency/profile/{id}")
    fun getProfile(@s_2("id") id: Int): k70.b_2<PaymentProfile>

    @n70.f_2("v1/currency/profile")
    fun getOwnProfile(): k70.b_2<PaymentProfile>

    @n70.f_2("v1/subscription/plans")
    fun getSubscriptionPlans(): k70.b_2<SubscriptionPlansResponse>

    @n70.o_2("v1/currency/requests")
    fun createRequest(@n70.a_2 request: CurrencyRequesting): k70.b_2<CurrencyRequestTimestampsResponse>

    /**
     * The names on the wire are "id" and "type", not the Kotlin parameter names.
     */
    @n70.f_2("v1/currency/request/timestamps")
    fun getRequestTimestamps(
        @t_2("id") marketplaceItemId: String,
        @t_2("type") marketplaceItemType: String
    ): k70.b_2<CurrencyRequestTimestampsResponse>

    @n70.o_2("v1/currency/transfer")
    fun transferCurrency(@n70.a_2 payload: CurrencyTransferPayload): k70.b_2<Unit>

}
