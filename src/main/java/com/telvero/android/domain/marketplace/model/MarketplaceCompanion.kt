/*
 * Bundles one companion's identity, follow flag, thumbnail URL, full Pricing and item state with
 * an integer final price that is stored apart from Pricing.
 */
package com.telvero.android.domain.marketplace.model

data class MarketplaceCompanion(
    val isFollowing: Boolean,
    val name: String,
    val id: String,
    val pricing: Pricing,
    val thumbnailURL: String,
    val itemState: MarketplaceItemState,
    val finalPrice: Int
)
