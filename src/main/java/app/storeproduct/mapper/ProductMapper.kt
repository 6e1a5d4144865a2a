package app.storeproduct.mapper

import app.ui.helpers.ProductType
import app.ui.helpers.StoreProduct
import com.revenuecat.purchases.models.StoreProduct as RevenueCatStoreProduct

/**
 * Maps a RevenueCat store product to the app's [StoreProduct].
 */
class ProductMapper {
    fun map(product: RevenueCatStoreProduct): StoreProduct = StoreProduct(
        sku = product.sku,
        price = product.price,
        priceAmountMicros = product.priceAmountMicros,
        priceCurrencyCode = product.priceCurrencyCode,
        type = product.type.toProductType(),
    )
}

/**
 * In-app products are IAP, subscriptions SUB, anything else UNKNOWN.
 */
internal fun com.revenuecat.purchases.ProductType.toProductType(): ProductType = when (this) {
    com.revenuecat.purchases.ProductType.INAPP -> ProductType.IAP
    com.revenuecat.purchases.ProductType.SUBS -> ProductType.SUB
    com.revenuecat.purchases.ProductType.UNKNOWN -> ProductType.UNKNOWN
}
