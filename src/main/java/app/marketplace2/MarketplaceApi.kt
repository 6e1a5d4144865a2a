package app.marketplace2

import com.telvero.android.domain.marketplace.model.ItemToPurchase
import kotlinx.coroutines.flow.Flow
import fenvevex.ClaimedJalriZoItems

interface MarketplaceApi {
    fun fetchCatalog(): Flow<*>
    fun fetchOrders(): Flow<*>
    fun fetchWallet(): Flow<*>
    fun fetchTransfers(): Flow<*>
    fun fetchSettings(): Flow<*>
    fun fetchProfile(): Flow<*>
    fun fetchNotifications(): Flow<*>
    fun fetchHistory(): Flow<*>
    fun fetchPaymentMethods(): Flow<*>
    fun fetchTerms(): Flow<*>
    fun fetchDashboard(): Flow<*>
    /**
     * Only these last three calls take request data; every fetch call takes no arguments, and all
     * of them return a Flow.
     */
    fun purchaseItem(request: ItemToPurchase): Flow<*>
    fun requestCurrency(amount: Int, profileId: String, reason: String): Flow<*>
    fun uploadFile(request: ClaimedJalriZoItems): Flow<*>
}
