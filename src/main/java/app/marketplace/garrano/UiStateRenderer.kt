/*
 * Renders marketplace events onto the details screen. OnLoadView fills the item name, tier prices,
 * button label and preview image from the event arguments and toggles several views. OnError only
 * clears the action button's loading state, and other events are ignored.
 */
package app.marketplace.garrano

import android.view.View
import app.ui.event.MarketplaceEvent
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.telvero.android.R

internal class UiStateRenderer(
    private val fragment: GarraNoDetailsFragment
) : Function1<MarketplaceEvent, Unit> {
    override fun invoke(event: MarketplaceEvent) {
        if (event is MarketplaceEvent.OnLoadView) {
            val args = event.arguments
            val binding = fragment.binding
            binding.actionPanel.title.text = args.name
            binding.actionPanel.description.visibility = View.GONE
            binding.subtitle.visibility = if (event.isWalletButtonVisible) View.VISIBLE else View.GONE
            binding.clubBinding.freeTierPrice.text = args.priceForFreeTier
            binding.clubBinding.clubTierPrice.text = args.priceForClubTier
            binding.clubBinding.telveroClubLearnMore.visibility = if (event.isLearnMoreButtonVisible) View.VISIBLE else View.GONE
            // The price label shows only for a positive final price, so a price of 0 hides it and
            // 50 shows it.
            binding.title.visibility = if (args.finalPrice > 0) View.VISIBLE else View.GONE

            binding.actionButton.setButtonText(
                fragment.resources.getText(if (args.isPaid) R.string.marketplace_face_filter_btn_paid_purchase else R.string.marketplace_face_filter_btn_free_purchase)
            )
            // Phones use the phone preview URL and other layouts the tablet one; each is passed
            // through AppUtils.toCdnUrl before Glide loads it into badge.
            var previewUrl = if (fragment.resources.getBoolean(R.bool.isPhone)) {
                AppUtils.toCdnUrl(args.phonePreviewURL)
            } else {
                AppUtils.toCdnUrl(args.tabletPreviewURL)
            }
            val context = fragment.requireContext()
            Glide.with(context).load(previewUrl).into(binding.badge)
            binding.animation.visibility = View.GONE
        } else if (event is MarketplaceEvent.OnError) {
            fragment.binding.actionButton.setLoading(false)
        }
    }
}
