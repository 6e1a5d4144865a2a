/*
 * Wraps a list of MarketplaceCompanion values, which may be empty.
 */
package com.telvero.android.domain.marketplace.model

data class MarketplaceCompanionsResponse(
    val companions: List<MarketplaceCompanion>
)
