/*
 * Declares the Retrofit endpoints for currency items, requests, transfers, payment profiles and
 * subscriptions, and each method returns an unexecuted Call that the caller must execute or
 * enqueue. Paths are relative to the base URL of the Retrofit instance that creates this
 * interface, and Path and Query are imported under the aliases s_2 and t_2.
 */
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
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2

interface CurrencyApi {
    @GET("v1/currency/items")
    fun getItems(): Call<CurrencyItemsResponse>

    /**
     * Both values travel in the URL: for id 7 and amount 50 the request is PUT
     * v1/currency/request/7/approve?amount=50, with no body.
     */
    @PUT("v1/currency/request/{id}/approve")
    fun approveRequest(
        @s_2("id") id: Int,
        @t_2("amount") amount: Int
    ): Call<PaymentProfile>

    @GET("v1/currency/transfer/history/{id}")
    fun getTransferHistory(@s_2("id") requesterId: Int): Call<CurrencyTransactionResponse>

    @GET("v1/subscription/info")
    fun getSubscriptionInfo(): Call<UserSubscriptionInfoEntity>

    /**
     * Retrofit drops a query parameter whose value is null, so a null userId sends the request
     * without userID.
     */
    @GET("v1/currency/requests")
    fun getCurrencyRequests(@t_2("userID") userId: Int?): Call<CurrencyRequestsResponse>

    /**
     * The verification is serialized as the request body by the converter configured on the
     * Retrofit instance.
     */
    @POST("v1/revenue-cat/refresh-currency-profile")
    fun refreshCurrencyProfile(@Body verification: PurchaseVerification): Call<PaymentProfile>
    @PUT("v1/currency/request/{id}/dismiss")
    fun dismissRequest(@s_2("id") id: Int): Call<Unit>

    @GET("v1/currency/profile/family")
    fun getFamilyProfiles(): Call<PaymentProfilesResponse>

    @GET("v1/currency/profile/{id}")
    fun getProfile(@s_2("id") id: Int): Call<PaymentProfile>

    @GET("v1/currency/profile")
    fun getOwnProfile(): Call<PaymentProfile>

    @GET("v1/subscription/plans")
    fun getSubscriptionPlans(): Call<SubscriptionPlansResponse>

    @POST("v1/currency/requests")
    fun createRequest(@Body request: CurrencyRequesting): Call<CurrencyRequestTimestampsResponse>

    /**
     * Each null argument drops its parameter, so with both null the request has no query string.
     */
    @GET("v1/currency/request/timestamps")
    fun getRequestTimestamps(
        @t_2("id") marketplaceItemId: String?,
        @t_2("type") marketplaceItemType: String?
    ): Call<CurrencyRequestTimestampsResponse>

    @POST("v1/currency/transfer")
    fun transferCurrency(@Body payload: CurrencyTransferPayload): Call<Unit>

}
