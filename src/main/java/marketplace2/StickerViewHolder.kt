/*
 * Binds one sticker marketplace item to its row and reports a tap as MarketplaceStickerArgs. The
 * row shows the name, the status text and price, a border and a center-cropped thumbnail loaded
 * with Glide.
 */
package marketplace2

import android.view.View
import app.binding.ItemMarketplaceStickerBinding
import app.marketplace.item.MarketplaceItem
import app.ui.ClickBinder
import com.bumptech.glide.Glide
import com.telvero.android.marketplace.model.MarketplaceArgs
import marketplace.ui.BorderStatus
import marketplace.ui.MarketplaceViewHolder
import marketplace.ui.TextStatus

class StickerViewHolder(view: View) : MarketplaceViewHolder(view) {

    private val binding: ItemMarketplaceStickerBinding =
        ItemMarketplaceStickerBinding.bind(view)

    override fun bind(
        marketplaceItem: MarketplaceItem,
        borderStatus: BorderStatus,
        textStatus: TextStatus,
        onItemClicked: (MarketplaceArgs) -> Unit
    ) {
        // Items of any other kind are skipped, and the views keep whatever the previous bind set.
        if (marketplaceItem !is MarketplaceItem.StickerItem) return

        binding.txtStickerName.text = marketplaceItem.name
        applyTextStatus(textStatus, binding.txtStickerStatus, binding.txtStickerPrice)
        applyBorderStatus(borderStatus, binding.stickerImage)
        Glide.with(itemView).load(marketplaceItem.thumbnailURL).centerCrop()
            .into(binding.stickerImage)

        // The args copy the fields of the item bound in this call, including itemState, which the
        // fragment uses to choose between the already-owned dialog and the details sheet.
        ClickBinder.bind(binding.itemSticker) {
            onItemClicked(
                MarketplaceArgs.MarketplaceStickerArgs(
                    id = marketplaceItem.id,
                    name =marketplaceItem.name,
                    thumbnailUrl =  marketplaceItem.thumbnailURL,
                    itemState = marketplaceItem.itemState,
                    copyright = marketplaceItem.copyright,
                    pricing = marketplaceItem.pricing,
                    finalPrice = marketplaceItem.finalPrice
                )
            )
        }
    }
}
