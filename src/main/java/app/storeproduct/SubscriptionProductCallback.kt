/*
 * Resumes a suspended subscription lookup, made in the SUB branch of startPurchase, with the first
 * store product returned. It resumes with an ApiError if the list is empty or the SDK reports an
 * error.
 */
package app.storeproduct

import com.telvero.android.domain.Resource
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback
import com.revenuecat.purchases.models.StoreProduct
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SubscriptionProductCallback(
    private val continuation: CancellableContinuation<Resource<StoreProduct>>,
    private val repository: StoreProductRepositoryImpl
) : GetStoreProductsCallback {
    override fun onReceived(storeProducts: List<StoreProduct>) {
        // Only the first entry is used, matching the single sku that is requested.
        val product = storeProducts.firstOrNull()
        val resource = if (product != null) {
            Resource.Success(product)
        } else {
            // This is the same -1 code used for the repository's local errors.
            Resource.ApiError(-1, "Product not found")
        }
        continuation.resume(resource)
    }

    /**
     * SDK failures go through the shared toErrorResource helper, so they carry the errStore tag.
     */
    override fun onError(error: PurchasesError) {
        continuation.resume(repository.toErrorResource(error))
    }
}
