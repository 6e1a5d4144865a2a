/*
 * Combines a transaction with the product it bought: order, skus, time, token and state come from
 * the transaction, and price and currency come from the product.
 */
package app.storeproduct.mapper

import app.ui.helpers.ProductType
import app.ui.helpers.StorePurchaseData
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

/**
 * Maps a completed RevenueCat transaction, with the product it bought, to [StorePurchaseData].
 */
class TransactionMapper {
    fun map(transaction: StoreTransaction, product: StoreProduct): StorePurchaseData {
        // Computed once because it fills productType and also chooses purchaseType below.
        val productType = transaction.type.toProductType()
        // purchaseState is kept as its enum ordinal, so reordering that enum changes the stored
        // numbers.
        return StorePurchaseData(
            orderId = transaction.orderId,
            amazonMarketplace = transaction.marketplace,
            amazonStoreUserId = transaction.storeUserID,
            skus = transaction.skus,
            productType = productType,
            purchaseTime = transaction.purchaseTime,
            purchaseToken = transaction.purchaseToken,
            purchaseState = transaction.purchaseState.ordinal,
            purchaseType = if (productType == ProductType.IAP) {
                StorePurchaseData.PurchaseType.CONSUMABLE
            } else {
                // SUB and UNKNOWN both land here; for example, a SUBS transaction gives
                // SUBSCRIPTION.
                StorePurchaseData.PurchaseType.SUBSCRIPTION
            },
            priceAmountMicros = product.priceAmountMicros,
            priceCurrencyCode = product.priceCurrencyCode,
        )
    }
}
