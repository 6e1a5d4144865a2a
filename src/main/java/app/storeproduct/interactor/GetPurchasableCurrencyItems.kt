package app.storeproduct.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.CurrencyItem
import app.ui.helpers.PurchasableCurrencyItem
import app.purchase.PurchaseFlow
import app.wallet.NotificationRepositoryHolder

class GetPurchasableCurrencyItems(
    private val repository: PurchaseFlow,
    val store: NotificationRepositoryHolder,
) {
    /**
     * Interactor that orchestrates the mapping of the IAP products and backend products
     * to a flat list of purchasable Currency Packages. The interactor combines two data sources:
     *
     * 1. [CurrencyItem] - This is *our* backend data, containing IDs, sku's and amounts of currency for
     * certain packages
     * 2. [StoreProduct] - This is *IAP store* product data, containing currency and price
     * information.
     *
     * Both are mapped to a more generic [PurchasableCurrencyItem]
     * @param items A list of [CurrencyItem]s to map.
     * @return A [Resource] of a list of [PurchasableCurrencyItem]s that can be presented to a user.
     */
    suspend fun mapToPurchasableItems(items: List<CurrencyItem>): Resource<List<PurchasableCurrencyItem>> =
        repository.fetchAccessToken(null).flatMap { nativeStoreProducts ->
            val mappedCurrencyItems = items.associateBy { it.sku }
            // The basic package is the first store product, in store order, whose SKU has a
            // backend item. It need not be the cheapest. With no match there is none, and the
            // list is empty.
            val basicProduct = nativeStoreProducts.firstOrNull { mappedCurrencyItems[it.sku] != null }
            val basicCurrencyProduct = basicProduct?.let { mappedCurrencyItems[it.sku] }
            val basicProductPair = basicCurrencyProduct?.let { basicCurrencyProduct to basicProduct }
            // Store products without a backend SKU are dropped, and output keeps the store order.
            // With duplicate backend SKUs, associateBy keeps the last item.
            val assembledStoreProducts = nativeStoreProducts.mapNotNull { product ->
                mappedCurrencyItems[product.sku]?.let { currencyPackage ->
                    val formattedSavings =
                        if (basicProductPair != null && currencyPackage.sku != basicProductPair.first.sku) {
                            // Savings compared to buying the same amount at the basic package's price
                            val bonusCoins = (currencyPackage.amount.toDouble() / basicProductPair.first.amount)
                            // Example: the basic pack is 100 coins at 990000 micros, and this pack
                            // is 500 coins. bonusCoins is 5.0, so normalPrice is 4950000 micros.
                            val normalPrice = basicProductPair.second.priceAmountMicros * bonusCoins
                            // Continuing the example with this pack at 3990000 micros: (4950000 -
                            // 3990000) / 1000000 = 0.96 currency units.
                            val savings = (normalPrice - product.priceAmountMicros) / 1_000_000
                            // Savings under 0.1 units, including negative savings, get no label.
                            if (savings < 0.1) {
                                null
                            } else {
                                // The format follows the default locale, with the currency taken
                                // from the store product. Currency.getInstance throws
                                // IllegalArgumentException for an unknown code.
                                java.text.NumberFormat
                                    .getCurrencyInstance()
                                    .apply { currency = java.util.Currency.getInstance(product.priceCurrencyCode) }
                                    .format(savings)
                            }
                        } else {
                            // The basic package itself never shows savings.
                            null
                        }
                    PurchasableCurrencyItem(
                        id = currencyPackage.id,
                        sku = currencyPackage.sku,
                        name = currencyPackage.name,
                        amount = currencyPackage.amount,
                        price = product.price,
                        discount = formattedSavings,
                    )
                }
            }
            Resource.Success(assembledStoreProducts)
        }
}
