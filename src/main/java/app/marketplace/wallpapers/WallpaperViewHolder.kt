/*
 * Binds a wallpaper item into its tile: the name, the status or price text, the border state and a
 * rounded thumbnail loaded by Glide. Any item that is not a WallpaperItem is skipped. A tap copies
 * the wallpaper's fields into MarketplaceWallpaperArgs and passes them to onClick.
 */
package app.marketplace.wallpapers

import android.view.View
import app.binding.ItemMarketplaceWallpaperBinding
import app.marketplace.item.MarketplaceItem
import app.ui.ClickBinder
import app.ui.WindowUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telvero.android.marketplace.model.MarketplaceArgs
import marketplace.ui.BorderStatus
import marketplace.ui.MarketplaceViewHolder
import marketplace.ui.TextStatus

/**
 * One wallpaper tile of the marketplace grid: thumbnail, name and price or state. A tap hands
 * the wallpaper's fields to the click callback.
 */
class WallpaperViewHolder(view: View) : MarketplaceViewHolder(view) {

    private val binding = ItemMarketplaceWallpaperBinding.bind(view)

    override fun bind(
        item: MarketplaceItem,
        borderStatus: BorderStatus,
        textStatus: TextStatus,
        onClick: (MarketplaceArgs) -> Unit
    ) {
        // Other item kinds return at once and leave the views as they were.
        if (item !is MarketplaceItem.WallpaperItem) return

        binding.txtWallpaperName.text = item.name
        // Both the status and the price views are handed over, so the base class decides which
        // text each one shows.
        applyTextStatus(textStatus, binding.txtWallpaperStatus, binding.txtWallpaperPrice)
        applyBorderStatus(borderStatus, binding.wallpaperImage)
        // The 12 dp corner radius is converted to pixels, for example 24 px at density 2. Corners
        // are rounded after centerCrop, so they follow the cropped image.
        Glide.with(itemView).load(item.thumbnailURL).centerCrop()
            .apply(RequestOptions.bitmapTransform(RoundedCorners(WindowUtils.dpToPx(12f).toInt())))
            .into(binding.wallpaperImage)

        // The click lambda captures this call's item, so rebinding the holder replaces it with the
        // new item's fields.
        ClickBinder.bind(binding.itemWallpaper) {
            onClick(
                MarketplaceArgs.MarketplaceWallpaperArgs(
                    id = item.id,
                    name = item.name,
                    itemState = item.itemState,
                    pricing = item.pricing,
                    finalPrice = item.finalPrice,
                    thumbnailUrl = item.thumbnailURL,
                    phonePreviewURL = item.phonePreviewURL,
                    tabletPreviewURL = item.tabletPreviewURL
                )
            )
        }
    }
}
