/*
 * Holds a wallpaper record as plain fields and turns it into the wallpaper3 Wallpaper model
 * through toModel. The URL, pricing and finalPrice fields are copied unchanged, the nested theme
 * is converted by its own toModel, and the itemState text is mapped to a MarketplaceItemState.
 */
package com.telvero.android.data.wallpaper.model

import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.Pricing
import wallpaper3.Wallpaper

data class WallpaperEntity(
    val id: String,
    val name: String,
    val thumbnailURL: String,
    val phoneImageURL: String,
    val tabletImageURL: String,
    val phonePreviewURL: String,
    val tabletPreviewURL: String,
    val theme: WallpaperThemeEntity,
    val itemState: String?,
    val pricing: Pricing?,
    val finalPrice: Int?,
) {
    /**
     * The itemState match is exact and case-sensitive. Null, "Free" or any text not listed becomes
     * UNKNOWN, so a new state value needs its own branch here to be recognised.
     */
    fun toModel(): Wallpaper {
        return Wallpaper(
            id = this.id,
            name = this.name,
            thumbnailURL = this.thumbnailURL,
            phoneImageURL = this.phoneImageURL,
            tabletImageURL = this.tabletImageURL,
            phonePreviewURL = this.phonePreviewURL,
            tabletPreviewURL = this.tabletPreviewURL,
            theme = this.theme.toModel(),
            itemState =
                when (this.itemState) {
                    "free" -> MarketplaceItemState.FREE
                    "paid" -> MarketplaceItemState.PAID
                    "purchased" -> MarketplaceItemState.PURCHASED
                    "added" -> MarketplaceItemState.ADDED
                    else -> MarketplaceItemState.UNKNOWN
                },
            pricing = this.pricing,
            finalPrice = this.finalPrice,
        )
    }
}
