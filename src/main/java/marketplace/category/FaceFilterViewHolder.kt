/*
 * Binds one face filter entry into a grid cell: it sets the name, applies the status text and
 * border styling, loads the thumbnail with rounded corners, and turns a tap into a
 * MarketplaceFaceFilterArgs that is passed to the caller's click handler.
 */
package marketplace.category

import android.view.View
import app.binding.ItemMarketplaceFacefilterBinding
import app.marketplace.item.MarketplaceItem
import app.ui.ClickBinder
import app.ui.WindowUtils.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telvero.android.marketplace.model.MarketplaceArgs
import marketplace.ui.BorderStatus
import marketplace.ui.MarketplaceViewHolder
import marketplace.ui.TextStatus

class FaceFilterViewHolder(view: View) : MarketplaceViewHolder(view) {

    /**
     * The binding is created once per holder view and reused on every later bind of a recycled
     * row.
     */
    private val binding = ItemMarketplaceFacefilterBinding.bind(view)

    override fun bind(
        item: MarketplaceItem, borderStatus: BorderStatus,
        textStatus: TextStatus, onClick: (MarketplaceArgs) -> Unit
    ) {
        // Any other MarketplaceItem kind returns early, so a recycled holder keeps whatever the
        // previous bind put in its views.
        if (item !is MarketplaceItem.FaceFilterItem) return

        binding.apply {
            txtFilterName.text = item.name
            applyTextStatus(textStatus, txtStatus, txtPrice)
            applyBorderStatus(borderStatus, imgAvatar)
            // The 12 dp corner radius is converted to pixels and truncated to Int, because
            // RoundedCorners takes a whole pixel radius.
            Glide.with(itemView).load(item.thumbnailURL).centerCrop()
                .apply(RequestOptions.bitmapTransform(RoundedCorners(dpToPx(12f).toInt())))
                .into(imgAvatar)
            // The click args copy every bound field, so the handler gets a snapshot of the item as
            // it was shown.
            ClickBinder.bind(itemFilter) {
                onClick(
                    MarketplaceArgs.MarketplaceFaceFilterArgs(
                        id = item.id,
                        name = item.name,
                        itemState = item.itemState,
                        thumbnailUrl = item.thumbnailURL,
                        phonePreviewURL = item.phonePreviewURL,
                        tabletPreviewURL = item.tabletPreviewURL,
                        finalPrice = item.finalPrice,
                        pricing = item.pricing
                    )
                )
            }
        }
    }
}
