// Stand-in for the RevenueCat SDK's store models (com.revenuecat.purchases.models): a billing
// service that can't be reached here; see stubs/revenuecat/Purchases.kt.
package com.revenuecat.purchases.models

import com.revenuecat.purchases.ProductType

/**
 * A product as the store sells it; price is the formatted display string.
 */
data class StoreProduct(
    val sku: String,
    val type: ProductType,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
)

/**
 * State of a store purchase.
 */
enum class PurchaseState { UNSPECIFIED_STATE, PURCHASED, PENDING }

/**
 * A completed store purchase.
 */
data class StoreTransaction(
    val orderId: String?,
    val skus: List<String>,
    val type: ProductType,
    val purchaseTime: Long,
    val purchaseToken: String,
    val purchaseState: PurchaseState,
    val storeUserID: String? = null,
    val marketplace: String? = null,
)
