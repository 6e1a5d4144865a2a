package app.marketplace2

import com.telvero.android.domain.marketplace.model.ItemToPurchase
import o50.l0
import fenvevex.ClaimedJalriZoItems

interface MarketplaceApi {
    fun fetchCatalog(): l0
    fun fetchOrders(): l0
    fun fetchWallet(): l0
    fun fetchTransfers(): l0
    fun fetchSettings(): l0
    fun fetchProfile(): l0
    fun fetchNotifications(): l0
    fun fetchHistory(): l0
    fun fetchPaymentMethods(): l0
    fun fetchTerms(): l0
    fun fetchDashboard(): l0
    /**
     * Only these last three calls take request data; every fetch call takes no arguments, and all
     * of them return l0.
     */
    fun purchaseItem(request: ItemToPurchase): l0
    fun requestCurrency(amount: Int, profileId: String, reason: String): l0
    fun uploadFile(request: ClaimedJalriZoItems): l0
}
