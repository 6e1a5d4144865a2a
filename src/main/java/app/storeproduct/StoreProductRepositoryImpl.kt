/*
 * Wraps RevenueCat's callback API in suspend functions that return Resource values. Each call
 * reads revenueCatInstance.instance when it runs; if that is null, it resumes at once with
 * ApiError -1 instead of calling the SDK. Offerings are fetched through OfferingsCallback. A
 * purchase runs in two suspensions: a product lookup by sku, using the non-subscription or
 * subscription query according to the product type, and then purchaseProduct with that product.
 * The callback classes receive this repository so they can reuse its mappers and toErrorResource.
 */
package app.storeproduct

import android.app.Activity
import com.telvero.android.data.billing.model.RevenueCatInstance
import com.telvero.android.domain.Resource
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreProduct
import app.purchase.PurchaseFlow
import app.storeproduct.mapper.ProductMapper
import app.storeproduct.mapper.TransactionMapper
import app.ui.helpers.ProductType
import app.ui.helpers.StoreProduct as StoreProduct2
import app.ui.helpers.StorePurchaseData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class StoreProductRepositoryImpl(
    private val revenueCatInstance: RevenueCatInstance,
    val productMapper: ProductMapper,
    val transactionMapper: TransactionMapper
) : PurchaseFlow {
    /**
     * Returns the products of the offering chosen by offeringId, which OfferingsCallback resolves.
     * The coroutine stays suspended until that callback resumes it.
     */
    override suspend fun fetchAccessToken(offeringId: String?): Resource<List<StoreProduct2>> {
        return suspendCancellableCoroutine { continuation ->
            val instance = revenueCatInstance.instance
            if (instance != null) {
                instance.getOfferings(
                    OfferingsCallback(offeringId, continuation, this@StoreProductRepositoryImpl)
                )
            } else {
                continuation.resume(Resource.ApiError(-1, "Revenue cat not initialized"))
            }
        }
    }

    override suspend fun startPurchase(
        activity: Activity,
        productType: ProductType,
        sku: String
    ): Resource<StorePurchaseData> {
        // The lookup must finish before the purchase because purchaseProduct takes the SDK's
        // StoreProduct object, not the sku string.
        val productResource = when(productType) {
            ProductType.IAP -> {
                suspendCancellableCoroutine<Resource<StoreProduct>> { continuation ->
                    val instance = revenueCatInstance.instance
                    if (instance != null) {
                        instance.getNonSubscriptionSkus(
                            listOf(sku),
                            SingleProductCallback(continuation, this@StoreProductRepositoryImpl))
                    } else {
                        continuation.resume(Resource.ApiError(-1, "Revenue cat not initialized"))
                    }
                }
            }
            ProductType.SUB -> {
                suspendCancellableCoroutine<Resource<StoreProduct>> { continuation ->
                    val instance = revenueCatInstance.instance
                    if (instance != null) {
                        instance.getSubscriptionSkus(
                            listOf(sku),
                            SubscriptionProductCallback(continuation, this@StoreProductRepositoryImpl))
                    } else {
                        continuation.resume(Resource.ApiError(-1, "Revenue cat not initialized"))
                    }
                }
            }
            // UNKNOWN throws instead of returning a Resource, so callers get an exception rather
            // than an error value in this case.
            ProductType.UNKNOWN -> throw UnsupportedOperationException("Product type $productType is not purchasable")
        }
        // Any failed lookup, including the -1 not-found and not-initialized errors, is returned
        // through mapError, and no purchase is started.
        if (productResource !is Resource.Success) {
            return productResource.mapError()
        }
        // The instance is read again here, so it is checked separately from the lookup above.
        return suspendCancellableCoroutine { continuation ->
            val instance = revenueCatInstance.instance
            if (instance != null) {
                // The same product object goes to the callback so the transaction can be mapped
                // together with it.
                instance.purchaseProduct(
                    activity,
                    productResource.data,
                    PurchaseResultCallback(continuation, this@StoreProductRepositoryImpl, productResource.data)
                )
            } else {
                continuation.resume(Resource.ApiError(-1, "Revenue cat not initialized"))
            }
        }
    }

    /**
     * T is generic so this one helper fits each callback's continuation type. It keeps the numeric
     * value of the SDK error code and its message, and adds the fixed errStore tag.
     */
    fun <T> toErrorResource(error: PurchasesError) = Resource.ApiError<T>(
        error.code.code,
        error.message,
        "errStore"
    )
}
