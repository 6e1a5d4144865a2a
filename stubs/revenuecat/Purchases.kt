// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases), a billing service that
// can't be reached here. It keeps the SDK's package and names, with only the members the app
// calls. It answers unpaid: no offerings, no store products and every purchase fails as not
// completed, unless a test's own call fills StandInStore.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

/**
 * Entry point of the SDK: configured once, then reached through [sharedInstance].
 */
class Purchases private constructor(val configuration: PurchasesConfiguration) {
    var appUserID: String? = configuration.appUserID
        private set

    fun logIn(newAppUserID: String) {
        appUserID = newAppUserID
    }

    fun getOfferings(listener: ReceiveOfferingsCallback) {
        listener.onReceived(StandInStore.offerings)
    }

    fun getNonSubscriptionSkus(skus: List<String>, callback: GetStoreProductsCallback) {
        callback.onReceived(StandInStore.sold().filter { it.sku in skus && it.type == ProductType.INAPP })
    }

    fun getSubscriptionSkus(skus: List<String>, callback: GetStoreProductsCallback) {
        callback.onReceived(StandInStore.sold().filter { it.sku in skus && it.type == ProductType.SUBS })
    }

    fun purchaseProduct(activity: Activity, storeProduct: StoreProduct, callback: PurchaseCallback) {
        val transaction = StandInStore.completePurchase?.invoke(storeProduct)
        if (transaction == null) {
            callback.onError(PurchasesError(PurchasesErrorCode.PaymentPendingError, "Purchase not completed"), false)
        } else {
            callback.onCompleted(transaction, CustomerInfo(appUserID.orEmpty(), emptySet()))
        }
    }

    companion object {
        private var instance: Purchases? = null

        @JvmStatic
        var debugLogsEnabled: Boolean = false

        @JvmStatic
        val isConfigured: Boolean
            get() = instance != null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases is not configured")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}

/**
 * What the stand-in store holds: empty and unpaid unless a test sets it.
 */
object StandInStore {
    var offerings: Offerings = Offerings(null, emptyMap())
    var products: List<StoreProduct> = emptyList()
    var completePurchase: ((StoreProduct) -> StoreTransaction?)? = null

    /** What the store sells: its products and those its offerings offer (an offering offers only products the store sells). */
    fun sold(): List<StoreProduct> =
        (products + (offerings.all.values + listOfNotNull(offerings.current)).flatMap { o -> o.availablePackages.map { it.product } }).distinct()

    fun reset() {
        offerings = Offerings(null, emptyMap())
        products = emptyList()
        completePurchase = null
    }
}

/**
 * Settings for [Purchases.configure].
 */
class PurchasesConfiguration private constructor(val context: Context, val apiKey: String, val appUserID: String?) {
    class Builder(private val context: Context, private val apiKey: String) {
        private var appUserID: String? = null

        fun appUserID(appUserID: String?): Builder = apply { this.appUserID = appUserID }

        fun build(): PurchasesConfiguration = PurchasesConfiguration(context, apiKey, appUserID)
    }
}

/**
 * Kind of store product.
 */
enum class ProductType { SUBS, INAPP, UNKNOWN }

/**
 * The store's offerings; [current] is the default one.
 */
class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]
}

/**
 * A named group of packages.
 */
class Offering(val identifier: String, val availablePackages: List<Package>)

/**
 * One product of an offering.
 */
class Package(val identifier: String, val product: StoreProduct)

/**
 * The entitlements of a user; the stand-in grants none.
 */
class CustomerInfo(val originalAppUserId: String, val activeEntitlements: Set<String>)

/**
 * Error codes of the SDK with their numbers.
 */
enum class PurchasesErrorCode(val code: Int, val description: String) {
    UnknownError(0, "Unknown error."),
    PurchaseCancelledError(1, "Purchase was cancelled."),
    StoreProblemError(2, "There was a problem with the store."),
    PurchaseNotAllowedError(3, "The device or user is not allowed to make the purchase."),
    ProductNotAvailableForPurchaseError(5, "The product is not available for purchase."),
    NetworkError(10, "Error performing request."),
    PaymentPendingError(20, "The payment is pending."),
}

/**
 * An error the SDK reports to a callback.
 */
class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String = code.description
}
