/*
 * Renders one marketplace game tile in the shared marketplace list and turns a tap into navigation
 * arguments. On bind it fills the title, applies the text and border statuses from the base
 * holder, and loads the square thumbnail with Glide. It registers a click handler that packs the
 * item's fields into MarketplaceGameArgs for the caller's onClick.
 */
package app.marketplace.games

import android.view.View
import app.databinding.MarketplaceGameItemBinding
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

class GameItemViewHolder(view : View) : MarketplaceViewHolder(view) {

    val binding = MarketplaceGameItemBinding.bind(view)

    override fun bind(item: MarketplaceItem, borderStatus: BorderStatus, textStatus: TextStatus, onClick: (MarketplaceArgs) -> Unit) {
        // Any other item subtype returns before touching the views, so this holder only renders
        // game items.
        if (item !is MarketplaceItem.GameItem) return
        with(binding) {

            txtGameTitle.text = item.name
            applyTextStatus(textStatus, txtGameStatus, txtGamePrice)

            applyBorderStatus(borderStatus, gameImage)

            // centerCrop runs first, then the corners are rounded with a 12 dp radius converted to
            // pixels and truncated to Int.
            Glide.with(itemView).load(item.squareThumbnailURL).centerCrop().apply(
                RequestOptions.bitmapTransform(RoundedCorners(WindowUtils.dpToPx(12f).toInt()))
            ).into(gameImage)

            // The args are built at click time from the item captured during this bind call.
            ClickBinder.bind(itemGame) {
                onClick(
                    MarketplaceArgs.MarketplaceGameArgs(
                        id = item.id,
                        itemState = item.itemState,
                        finalPrice = item.finalPrice,
                        name = item.name,
                        description = item.description,
                        pricing = item.pricing,
                        squareThumbnailURL = item.squareThumbnailURL,
                        phonePreviewURL = item.phonePreviewURL,
                        tabletPreviewURL = item.tabletPreviewURL
                    )
                )
            }

        }
    }
}
