/*
 * Turns each WallpaperEvent into UI work on a WallpaperDetailsFragment, and passes every event to
 * the fragment's itemActionCallback before acting on its type. A load event fills the details
 * binding with the title, the prices, the button label and the preview image, then hides the
 * loading view. An error only ends the action button's loading state. Two event types show an
 * insufficient-balance dialog that differs in its texts and its primary action: one opens the
 * wallet to buy currency and the other asks the view model to request zoonies. Other events open
 * the wallet activity, show a timeout dialog or show the purchased sheet.
 */
package app.wallpaper.purchased

import android.view.View
import app.helpers.AppHelpers
import androidx.core.os.bundleOf
import app.dialogs.showDialogFromFragment
import app.dialogs.showIconDialog
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.telvero.android.R
import app.itemrequest.ItemRequestValidator
import wallet.event.WallpaperEvent

class ItemActionHandler(private val fragment: WallpaperDetailsFragment) : (WallpaperEvent) -> Unit {

    override fun invoke(eventInput: WallpaperEvent) {

        // This runs first for every event, so an event type that matches no branch below gets only
        // this call.
        fragment.itemActionCallback(eventInput)
        if(eventInput is WallpaperEvent.OnLoadView) {

            val event = eventInput as WallpaperEvent.OnLoadView

            val arguments = event.arguments
            val walletVisible = event.isWalletButtonVisible
            val learnMoreVisible = event.isLearnMoreButtonVisible

            val binding = fragment.binding

            with(binding) {

                dataSection.title.text = fragment.getString(R.string.marketplace_wallpaper_title)

                dataSection.description.visibility = View.GONE
                walletBalance.visibility = if (walletVisible) View.VISIBLE else View.GONE

                pricingSection.freeTierPrice.text = arguments.priceForFreeTier
                pricingSection.clubTierPrice.text = arguments.priceForClubTier

                pricingSection.learnMore.visibility = if (learnMoreVisible) View.VISIBLE else View.GONE
                // A finalPrice of 0 or below counts as free. For example, 0 hides this line and
                // picks the free purchase label, while 50 shows it and picks the paid label.
                txtBuyingForOwnAccount.visibility = if(arguments.finalPrice <= 0) View.GONE else View.VISIBLE

                val itemTitleResource = if(arguments.finalPrice > 0) R.string.marketplace_wallpaper_btn_paid_purchase else R.string.marketplace_wallpaper_btn_free_purchase
                actionButton.buttonText = fragment.resources.getText(itemTitleResource)

                // When the isPhone bool resource is true, the phone preview goes through
                // AppUtils.toCdnUrl; otherwise the tablet preview does.
                val resolution = fragment.resources.getBoolean(R.bool.isPhone)

                val url = if(resolution) AppUtils.toCdnUrl(arguments.phonePreviewURL) else AppUtils.toCdnUrl(arguments.tabletPreviewURL)
                val context = fragment.requireContext()
                Glide.with(context).load(url).into(badge)

                // The loading view is hidden only after every field is set and the image load has
                // started.
                loadingView.visibility = View.GONE
            }
        } else if (eventInput is WallpaperEvent.OnError) {

            val binding = fragment.binding
            with(binding) {
                // Only the button's loading state is reset, and the rest of the view keeps what it
                // showed.
                actionButton.setLoading(false)
            }
        } else if(eventInput is WallpaperEvent.OnDismiss) {

            // This dialog uses the adult texts, and its primary button opens the wallet to buy
            // currency.
            fragment.showDialogFromFragment(
                iconResId = R.drawable.ic_exclamation_mark,
                iconBackgroundResId = R.drawable.bg_oval_red,
                titleResId = R.string.not_enough_zoonies_alert_title,
                bodyResId = R.string.not_enough_zoonies_alert_adult_subtitle,
                buttonTitleResId = R.string.not_enough_zoonies_alert_adult_button_title,
                secondaryButtonTitleResId = R.string.cancel,
                primaryButtonAction = OpenPurchaseCurrencyAction(fragment)
            )
        } else if(eventInput is WallpaperEvent.OnRetry) {

            // This dialog has the same icon and title but uses the child texts, and its primary
            // button calls requestZoonies on the view model.
            fragment.showDialogFromFragment(
                iconResId = R.drawable.ic_exclamation_mark,
                iconBackgroundResId = R.drawable.bg_oval_red,
                titleResId = R.string.not_enough_zoonies_alert_title,
                bodyResId = R.string.not_enough_zoonies_alert_child_subtitle,
                buttonTitleResId = R.string.not_enough_zoonies_alert_child_button_title,
                secondaryButtonTitleResId = R.string.cancel,
                primaryButtonAction = RequestZooniesFunction(fragment.viewModel)
            )
        } else if(eventInput is WallpaperEvent.OnOpenRequestZoonies) {

            // wallet deep link intent
            fragment.startActivity(AppHelpers.walletIntent(
                context = fragment.requireContext(),
                navigationSource = "walletRequestCurrency",
                requestCurrencyArgs = eventInput.payload,
            ))
        } else if(eventInput is WallpaperEvent.OnTimeOut) {

            // The dialog message is built from this request by ItemRequestValidator, and its
            // button action is NoOpCallback.
            val requestItem = eventInput.itemRequest

            fragment.showIconDialog(
                details = R.drawable.ic_exclamation_mark,
                channelName = fragment.getString(R.string.title_marketplace_item_on_timeout),
                messageText = ItemRequestValidator.getDisplayText(requestItem, fragment.requireContext()),
                buttonText = R.string.ok,
                action = NoOpCallback
            )
        } else if(eventInput is WallpaperEvent.OnAdded) {

            val purchased = WallpaperPurchasedSheet()
            // The sheet gets the thumbnail URL and the purchase type as bundle arguments under
            // these string keys, so these keys must match the ones the sheet reads.
            purchased.arguments = bundleOf(
                "wallpaperThumb" to eventInput.wallpaperThumbnailUrl,
                "purchasedItemPricingTypeExtra" to eventInput.purchasedType
            )

            purchased.show(fragment.parentFragmentManager, WallpaperPurchasedSheet::class.java.simpleName)
            // DialogFragment.show commits its transaction asynchronously, so the sheet may not be
            // on screen yet when the fragment is told.
            fragment.onSheetShown()
        }
    }
}
