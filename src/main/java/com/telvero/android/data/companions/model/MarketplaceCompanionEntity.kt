/*
 * Carries one marketplace companion from the data layer and turns it into the domain
 * MarketplaceCompanion, copying each field as it is except the item state string, which becomes an
 * enum.
 */
package com.telvero.android.data.companions.model

import com.telvero.android.domain.marketplace.model.MarketplaceCompanion
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.Pricing

class MarketplaceCompanionEntity(
    val isFollowing: Boolean,
    val name: String,
    val id: String,
    val pricing: Pricing,
    val thumbnailURL: String,
    val itemState: String,
    val finalPrice: Int
)  {

    /**
     * Matching is exact, so any itemState other than the four lowercase values, such as "Added",
     * maps to UNKNOWN rather than failing.
     */
    fun toModel(): MarketplaceCompanion {
        return MarketplaceCompanion(
            isFollowing,
            name,
            id,
            pricing,
            thumbnailURL,
            when(itemState) {
                "added" -> MarketplaceItemState.ADDED
                "purchased" -> MarketplaceItemState.PURCHASED
                "paid" -> MarketplaceItemState.PAID
                "free" -> MarketplaceItemState.FREE
                else -> MarketplaceItemState.UNKNOWN
            },
            finalPrice
        )
    }
}
