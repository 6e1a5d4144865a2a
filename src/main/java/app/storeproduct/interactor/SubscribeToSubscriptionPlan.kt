/*
 * Buys a subscription and confirms it with the backend. startPurchase runs with ProductType.SUB,
 * and the purchase data passed to flatMap becomes a PurchaseVerification whose result is the first
 * value the verifier emits.
 */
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
 * Interactor that starts a subscription purchase and verifies it with the backend.
 *
 * @param repository: Performs purchases and returns [StorePurchaseData]
 *
 * @param verifier: Verifies the purchase with the backend, returns a [PaymentProfile]
 */
internal class SubscribeToSubscriptionPlan(
    private val repository: PurchaseFlow,
    private val verifier: WalletService,
) {
    /**
     * The price sent is the micros divided by one million, shown to two decimals in the default
     * locale: 4_990_000 gives "4.99", or "4,99" in a locale with a decimal comma. skus.first()
     * throws if the list is empty.
     */
    suspend operator fun invoke(
        activity: Activity,
        productId: String,
    ): Resource<PaymentProfile> = repository.startPurchase(activity, ProductType.SUB, productId).flatMap { purchaseResponse ->
        verifier
            .verifyPurchase(
                PurchaseVerification(
                    amazonUserId = purchaseResponse.amazonStoreUserId,
                    orderId =
                        when (purchaseResponse.purchaseType) {
                            // Consumable purchases send amazonMarketplace as the order ID and
                            // other purchases send orderId. A null in either case falls back to an
                            // empty string.
                            StorePurchaseData.PurchaseType.CONSUMABLE -> purchaseResponse.amazonMarketplace
                            else -> purchaseResponse.orderId
                        } ?: "",
                    receiptStr = purchaseResponse.purchaseToken,
                    sku = purchaseResponse.skus.first(),
                    price = String.format("%.2f", (purchaseResponse.priceAmountMicros / 1_000_000f)),
                    currencyCode = purchaseResponse.priceCurrencyCode,
                ),
            ).first()
    }
}
