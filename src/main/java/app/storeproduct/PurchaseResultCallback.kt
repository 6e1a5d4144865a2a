/*
 * Completes a suspended purchase. On success it maps the transaction, together with the product
 * that was bought, into StorePurchaseData through the repository's transactionMapper and resumes
 * with Success. On failure it resumes with the repository's ApiError.
 */
package app.storeproduct

import app.ui.helpers.StorePurchaseData
import com.telvero.android.domain.Resource
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PurchaseResultCallback(
    private val continuation: CancellableContinuation<Resource<StorePurchaseData>>,
    private val repository: StoreProductRepositoryImpl,
    private val product: StoreProduct
) : PurchaseCallback {
    override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
        val storePurchaseData = repository.transactionMapper.map(storeTransaction, product)
        continuation.resume(Resource.Success(storePurchaseData))
    }

    /**
     * userCancelled is not checked, so a cancelled purchase resumes with the same error resource
     * as any other failure.
     */
    override fun onError(error: PurchasesError, userCancelled: Boolean) {
        continuation.resume(repository.toErrorResource(error))
    }
}
