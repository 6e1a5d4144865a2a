package app.storeproduct.interactor

import android.app.Activity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.PaymentProfile
import com.telvero.android.domain.wallet.model.PurchaseVerification
import app.ui.helpers.ProductType
import app.ui.helpers.StorePurchaseData
import app.purchase.PurchaseFlow
import app.wallet2.WalletService
import kotlinx.coroutines.flow.first

/**
 * Interactor that starts an in-app currency purchase and verifies it with the backend.
 *
 * @param repository: Performs purchases and returns [StorePurchaseData]
 *
 * @param verifier: Verifies the purchase with the backend, returns a [PaymentProfile]
 */
class PurchaseCurrencyAndVerify(
    private val repository: PurchaseFlow,
    private val verifier: WalletService,
) {
    /**
     * Starts the purchase of [productId] and verifies the result with the backend.
     *
     * @param activity: The current [Activity] to start the purchase flow from in the UI.
     * @param productId: The store product SKU/identifier
     *
     * @return A [Resource] of the [PaymentProfile] returned by the verification.
     */
    suspend operator fun invoke(
        activity: Activity,
        productId: String,
    ): Resource<PaymentProfile> {
        // Verification runs only after a successful store purchase. Only the first value emitted
        // by verifyPurchase becomes the result.
        return repository.startPurchase(activity, ProductType.IAP, productId).flatMap { purchaseResponse ->
            verifier
                .verifyPurchase(
                    PurchaseVerification(
                        amazonUserId = purchaseResponse.amazonStoreUserId,
                        orderId =
                            when (purchaseResponse.purchaseType) {
                                // Consumable purchases send the marketplace value as the
                                // transaction ID, and other types send the order ID. If the chosen
                                // value is null, an empty string is sent.
                                StorePurchaseData.PurchaseType.CONSUMABLE -> purchaseResponse.amazonMarketplace
                                else -> purchaseResponse.orderId
                            } ?: "",
                        receiptStr = purchaseResponse.purchaseToken,
                        sku = purchaseResponse.skus.first(),
                        price = "1",
                        currencyCode = purchaseResponse.priceCurrencyCode,
                    ),
                ).first()
        }
    }
}
