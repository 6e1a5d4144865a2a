/*
 * Builds the domain response by converting each companion entity with its own toModel, keeping
 * order; an empty list gives an empty response.
 */
package com.telvero.android.data.companions.model

import com.telvero.android.domain.marketplace.model.MarketplaceCompanionsResponse

class MarketplaceCompanionsResponseEntity(
    val companions: List<MarketplaceCompanionEntity>
)  {

    fun toModel(): MarketplaceCompanionsResponse {
        return  MarketplaceCompanionsResponse(
            companions.map { it.toModel() }
        )
    }
}
