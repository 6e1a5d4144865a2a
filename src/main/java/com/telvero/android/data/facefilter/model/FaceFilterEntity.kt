/*
 * Converts a face filter entity into the FaceFilter domain model. Absent strings become empty text
 * and a missing price becomes 0. Unrecognized engine or item-state strings become UNKNOWN values.
 * toModel is the public path and calls the private engine lookup.
 */
package com.telvero.android.data.facefilter.model

import app.ar.ArProvider
import com.telvero.android.domain.file.model.FaceFilter
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.Pricing

data class FaceFilterEntity(
    val id: String,
    val name: String,
    val title: String,
    val previewURL: String?,
    val thumbnailURL: String?,
    val assetURL: String,
    val url: String?,
    val engine: String?,
    val pricing: Pricing?,
    val itemState: String?,
    val finalPrice: Int?,
    val phonePreviewURL: String?,
    val tabletPreviewURL: String?,
    val lastUpdatedAt: String?
) {

    private fun getFaceFilterEngine(): ArProvider {
        val engine = this.engine

        // Null or empty engine text skips the lookup and gives UNKNOWN.
        return if (engine.isNullOrEmpty()) {
            ArProvider.UNKNOWN
        } else {
            // An ArProvider key matches case-insensitively, so "Abc" and "abc" select the same
            // provider; no match falls back to UNKNOWN.
            ArProvider.values().find { it.key.equals(other = engine, ignoreCase = true) } ?: ArProvider.UNKNOWN
        }
    }

    /**
     * url takes the entity's url and uses assetURL only when url is null; item-state matching is
     * exact and case-sensitive.
     */
    fun toModel(): FaceFilter = FaceFilter(
        id = this.id,
        name = this.name,
        title = this.title,
        previewUrl = this.previewURL.orEmpty(),
        thumbnailUrl = this.thumbnailURL.orEmpty(),
        url = this.url ?: this.assetURL.orEmpty(),
        assetUrl = this.assetURL,
        engine = this.getFaceFilterEngine(),
        pricing = this.pricing,
        itemState = when(this.itemState) {
            "purchased" -> MarketplaceItemState.PURCHASED
            "free" -> MarketplaceItemState.FREE
            "paid" -> MarketplaceItemState.PAID
            "added" -> MarketplaceItemState.ADDED
            else -> MarketplaceItemState.UNKNOWN
        },
        finalPrice = this.finalPrice ?: 0,
        phonePreviewURL = this.phonePreviewURL.orEmpty(),
        tabletPreviewURL = this.tabletPreviewURL.orEmpty(),
        lastUpdatedAt = this.lastUpdatedAt.orEmpty()
    )
}
