/*
 * Holds an integer price beside an integer balance; neither has an enforced range.
 */
package com.telvero.android.domain.marketplace.model

data class MarketplaceItemPriceComparison(
    val price: Int,
    val balance: Int
)
