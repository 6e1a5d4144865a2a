/*
 * Turns a RevenueCat offerings result into a resumed coroutine. It picks the current offering or
 * the one named by offeringId, maps the products of its packages through the repository's
 * productMapper, and resumes with Success. Errors resume with the repository's ApiError.
 */
package app.storeproduct

import com.telvero.android.domain.Resource
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import app.ui.helpers.StoreProduct
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class OfferingsCallback(
    private val offeringId: String?,
    private val continuation: CancellableContinuation<Resource<List<StoreProduct>>>,
    private val repository: StoreProductRepositoryImpl
) : ReceiveOfferingsCallback {

    override fun onReceived(offerings: Offerings) {
        // A null or empty id selects the current offering. An unknown id yields null packages.
        val packages = if (offeringId.isNullOrEmpty()) {
            offerings.current?.availablePackages
        } else {
            offerings[offeringId]?.availablePackages
        }
        // Missing offerings or packages give an empty list, which is still reported as Success.
        val products = packages?.map { repository.productMapper.map(it.product) } ?: emptyList()
        continuation.resume(Resource.Success(products))
    }

    override fun onError(error: PurchasesError) {
        continuation.resume(repository.toErrorResource(error))
    }
}
