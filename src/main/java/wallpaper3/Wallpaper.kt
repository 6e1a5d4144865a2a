/*
 * Holds one marketplace wallpaper: its id and name, optional thumbnail, phone and tablet image and
 * preview URLs, the chat theme it applies, its marketplace state, and optional pricing and final
 * price.
 */
package wallpaper3

import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.Pricing

data class Wallpaper(
    val id: String,
    val name: String,
    val thumbnailURL: String?,
    val phoneImageURL: String?,
    val tabletImageURL: String?,

    val phonePreviewURL: String?,
    val tabletPreviewURL: String?,

    val theme: WallpaperTheme,
    val itemState: MarketplaceItemState,
    val pricing: Pricing?,
    val finalPrice: Int?,
) {
    companion object {
        /**
         * Fallback entry with id "-1", no URLs or pricing, the default theme and the ADDED state.
         */
        val DEFAULT = Wallpaper(
            id = "-1",
            name = "default",
            thumbnailURL = null,
            phoneImageURL = null,
            tabletImageURL = null,

            phonePreviewURL = null,
            tabletPreviewURL = null,

            theme = WallpaperTheme.DEFAULT,
            itemState = MarketplaceItemState.ADDED,
            pricing = null,
            finalPrice = null
        )
    }
}
