/*
 * Five marketplace item kinds are modeled as one sealed hierarchy, so a `when` over a
 * MarketplaceItem can cover every case without an else branch. Every subtype carries the same five
 * shared fields: id, itemState, finalPrice, name and nullable pricing. Each subtype then adds its
 * own flags and image URLs. The extension functions in MarketplaceItemMappers build these objects
 * from the domain models.
 */
package app.marketplace.item

import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.Pricing

sealed class MarketplaceItem {

    /**
     * Kept as a String for every kind; sticker packs convert their id with toString when mapped.
     */
    abstract val id: String

    /**
     * Non-null, so mappers put 0 where the domain model has no price.
     */
    abstract val finalPrice: Int

    abstract val itemState: MarketplaceItemState

    abstract val name: String

    /**
     * Nullable, and isPremium in each subtype is derived from its category. When pricing is null,
     * isPremium is false.
     */
    abstract val pricing: Pricing?

    data class StickerItem(
        override val id: String,
        override val itemState: MarketplaceItemState,
        override val finalPrice: Int,
        override val name: String,
        override val pricing: Pricing?,

        val isPremium: Boolean,
        val thumbnailURL: String,
        val copyright: String?
    ) : MarketplaceItem()

    /**
     * Has the same fields as FaceFilterItem, but the generated equals also compares the class. A
     * wallpaper and a face filter with identical values are therefore not equal.
     */
    data class WallpaperItem(
        override val id: String,
        override val itemState: MarketplaceItemState,
        override val finalPrice: Int,
        override val name: String,
        override val pricing: Pricing?,

        val isPremium: Boolean,
        val thumbnailURL: String,
        val phonePreviewURL: String,
        val tabletPreviewURL: String,
    ): MarketplaceItem()

    data class FaceFilterItem(
        override val id: String,
        override val itemState: MarketplaceItemState,
        override val finalPrice: Int,
        override val name: String,
        override val pricing: Pricing?,

        val isPremium: Boolean,
        val thumbnailURL: String,
        val phonePreviewURL: String,
        val tabletPreviewURL: String,
    ): MarketplaceItem()

    /**
     * The only subtype with a description, and it uses a square thumbnail instead of a plain one.
     */
    data class GameItem(
        override val id: String,
        override val itemState: MarketplaceItemState,
        override val finalPrice: Int,
        override val name: String,
        val description: String,
        override val pricing: Pricing?,

        val isPremium: Boolean,
        val squareThumbnailURL: String,
        val phonePreviewURL: String,
        val tabletPreviewURL: String,
    ): MarketplaceItem()

    /**
     * Adds isFollowing, which is copied unchanged from the domain model.
     */
    data class CompanionItem(
        override val id: String,
        override val itemState: MarketplaceItemState,
        override val finalPrice: Int,
        override val name: String,
        override val pricing: Pricing?,

        val isPremium: Boolean,
        val thumbnailURL: String,
        val isFollowing : Boolean
    ): MarketplaceItem()
}
