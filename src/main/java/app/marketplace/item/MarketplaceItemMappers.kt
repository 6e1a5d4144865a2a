/*
 * Each domain model (companion, face filter, game, sticker pack, wallpaper) gets an extension
 * function that builds the matching MarketplaceItem subtype. Each function copies the shared
 * fields and sets isPremium by comparing the pricing category with PREMIUM. Every image path is
 * passed through AppUtils.cdnUrl before it is stored. Where the source field is nullable, a
 * default is filled in: a missing price becomes 0 and a missing game state becomes UNKNOWN. The
 * functions hold no state, so they can be called in any order.
 */
package app.marketplace.item

import app.util2.AppUtils
import com.telvero.android.domain.file.model.FaceFilter
import com.telvero.android.domain.games.model.Game
import com.telvero.android.domain.marketplace.model.MarketplaceCompanion
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.PricingCategory
import com.telvero.android.domain.stickers.model.ImageType
import com.telvero.android.domain.stickers.model.PackStatus
import com.telvero.android.domain.stickers.model.StickerPack
import wallpaper3.Wallpaper

/**
 * Top-level mapping functions to convert domain models to MarketplaceItem.
 */

fun MarketplaceCompanion.toCompanionItem(): MarketplaceItem.CompanionItem {
    // Here pricing.category is read without a safe call, so MarketplaceCompanion's pricing has a
    // non-null type. Companions are the only kind whose premium check cannot hit a null pricing.
    return MarketplaceItem.CompanionItem(
        id = id,
        itemState = itemState,
        finalPrice = finalPrice,
        name = name,
        pricing = pricing,
        isPremium = pricing.category == PricingCategory.PREMIUM,
        thumbnailURL = AppUtils.cdnUrl(thumbnailURL),
        isFollowing = isFollowing
    )
}

/**
 * The filter's title becomes name. Its itemState and finalPrice are taken as they are, with no
 * defaults.
 */
fun FaceFilter.toFaceFilterItem(): MarketplaceItem.FaceFilterItem {
    return MarketplaceItem.FaceFilterItem(
        id = id,
        itemState = itemState,
        finalPrice = finalPrice,
        name = title,
        pricing = pricing,
        thumbnailURL = AppUtils.cdnUrl(thumbnailUrl),
        isPremium = pricing?.category == PricingCategory.PREMIUM,
        phonePreviewURL = AppUtils.cdnUrl(phonePreviewURL),
        tabletPreviewURL = AppUtils.cdnUrl(tabletPreviewURL)
    )
}

fun Game.toGameItem(): MarketplaceItem.GameItem {
    // A game with a null state becomes UNKNOWN and a null price becomes 0. For example, a free
    // game with no price set appears with finalPrice 0.
    return MarketplaceItem.GameItem(
        id = id,
        itemState = itemState ?: MarketplaceItemState.UNKNOWN,
        finalPrice = finalPrice ?: 0,
        name = title,
        description = description,
        pricing = pricing,
        squareThumbnailURL = AppUtils.cdnUrl(squareThumbnailURL),
        phonePreviewURL = AppUtils.cdnUrl(phonePreviewURL),
        tabletPreviewURL = AppUtils.cdnUrl(tabletPreviewURL),
        isPremium = pricing?.category == PricingCategory.PREMIUM
    )
}

fun StickerPack.toStickerItem(): MarketplaceItem.StickerItem {
    // The item state is derived from the user's pack status through an exhaustive `when`. A new
    // PackStatus value therefore stops this from compiling until it is mapped.
    return MarketplaceItem.StickerItem(
        id = id.toString(),
        itemState = when (userStickerPackStatus) {
            // For example, a pack the user has not yet added is shown as FREE, and one still to be
            // bought is shown as PAID.
            PackStatus.TO_BE_ADDED -> MarketplaceItemState.FREE
            PackStatus.TO_BE_PURCHASED -> MarketplaceItemState.PAID
            PackStatus.ADDED -> MarketplaceItemState.ADDED
            PackStatus.PURCHASED -> MarketplaceItemState.PURCHASED
            PackStatus.UNKNOWN -> MarketplaceItemState.UNKNOWN
        },
        finalPrice = finalPrice ?: 0,
        name = name,
        pricing = pricing,
        isPremium = pricing?.category == PricingCategory.PREMIUM,
        copyright = copyright,
        thumbnailURL = AppUtils.cdnUrl(thumbAssets?.firstOrNull {
            // Only the first asset of type X2 is used. If thumbAssets is null or has no X2 entry,
            // null is passed to cdnUrl.
            it.type == ImageType.X2
        }?.url)
    )
}

fun Wallpaper.toWallpaperItem(): MarketplaceItem.WallpaperItem {
    // The wallpaper's itemState is copied directly, and a null finalPrice becomes 0, as for games
    // and stickers.
    return MarketplaceItem.WallpaperItem(
        id = id,
        itemState = itemState,
        finalPrice = finalPrice ?: 0,
        name = name,
        pricing = pricing,
        isPremium = pricing?.category == PricingCategory.PREMIUM,
        thumbnailURL = AppUtils.cdnUrl(thumbnailURL),
        phonePreviewURL = AppUtils.cdnUrl(phonePreviewURL),
        tabletPreviewURL = AppUtils.cdnUrl(tabletPreviewURL)
    )
}
