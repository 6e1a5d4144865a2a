/*
 * Reacts to each FollowState for a marketplace companion by updating the details fragment's views,
 * showing dialogs or a sheet, or opening the wallet. The item's pricing state, fixed in the
 * MarketplaceArgs given at construction, is combined with flags carried by some states to pick
 * button labels and dialog texts. Clicks and dialog buttons are handed small action objects that
 * hold the fragment, so user choices lead back into the fragment and its view model. The first
 * call that runs to the end of invoke also subscribes three view-model sources to updaters for the
 * fragment, and a flag keeps later calls from subscribing again.
 */
package app.companion2

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.dialogs.showDialogFromFragment
import app.dialogs.showExclamationDialogDefault
import app.dialogs.showIconDialog
import app.dialogs.showThumbnailDialog
import app.game.follow.FollowState
import app.ui.StickerCategory
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.isFree
import com.telvero.android.marketplace.model.MarketplaceArgs
import com.telvero.android.navigation.CompanionArgs
import com.telvero.android.navigation.RequestCurrencyArgs
import java.util.Locale
import app.dialog.welcome.PurchaseConfirmDialog
import app.helpers.AppHelpers
import app.itemrequest.ItemRequestValidator
import app.util2.toCdnUrl
import base.observeInFragment
import extensions.showToast

/**
 * Meant to be passed as an observer callback, so invoke runs once per emitted state and always
 * works on the same fragment and args.
 */
class CompanionStateCollector(
    val fragment: CompanionDetailsFragment,
    val args: MarketplaceArgs.MarketplaceCompanionArgs,
) : Function1<FollowState, Unit> {

    /**
     * Lives as long as this collector, so a new collector for the same fragment would register its
     * own observers again.
     */
    private var observersRegistered = false

    override fun invoke(fs: FollowState) {
        when (fs) {
            is FollowState.Idle -> {
                // Clears any spinner left by an earlier request before the label is reset for a
                // fresh start.
                fragment.binding.actionButton.setLoading(false)
                fragment.binding.actionButton.apply {
                    setButtonText(
                        when {
                            // The order of checks matters: isFree is tested first, PURCHASED gets
                            // the re-follow label, and any other state falls back to the free
                            // label.
                            args.itemState.isFree -> fragment.resources.getString(R.string.path_store_free_follow_label)
                            args.itemState == MarketplaceItemState.PAID -> fragment.resources.getString(R.string.path_store_paid_follow_label)
                            args.itemState == MarketplaceItemState.PURCHASED -> {
                                fragment.resources.getString(R.string.path_store_re_follow_paid_label)
                            }
                            else -> fragment.resources.getString(R.string.path_store_free_follow_label)
                        }
                    )
                }
                // A new listener replaces any earlier one each time Idle arrives, so repeated Idle
                // states never stack clicks.
                fragment.binding.actionButton.setOnClickListener(MarketplaceActionClickListener(fragment, 2))
            }
            is FollowState.ForChild -> {
                // The child case is handed entirely to the fragment, which receives the flag for
                // whether the path may be followed.
                fragment.bindFollowState(fragment, fs.canFollowPath)
            }
            is FollowState.FollowRequested -> {
                fragment.binding.companionNoteTxt.isVisible = true
                fragment.binding.actionButton.setLoading(false)
                // Names are joined with the separator string resource placed between each pair, so
                // a single name appears with no separator.
                val names = fs.names.joinToString(fragment.getString(R.string.request_items_names_separator))
                fragment.binding.companionNoteTxt.text = fragment.getString(R.string.path_store_follow_requested_now, names)
                // The dialog shows the item thumbnail and picks free or paid title and body texts.
                // Its OK button triggers a reload of the fragment.
                fragment.showThumbnailDialog(
                    iconResId = R.drawable.ic_send_yellow,
                    iconBackgroundResId = R.drawable.bg_oval_purple,
                    title = when {
                        args.itemState.isFree -> fragment.getString(R.string.request_free_sent_title)
                        else -> fragment.getString(R.string.request_paid_sent_title)
                    },
                    subtitle = when {
                        args.itemState.isFree -> fragment.getString(R.string.request_free_sent_body)
                        else -> fragment.getString(R.string.request_paid_sent_body)
                    },
                    buttonTextResId = R.string.request_sent_positive_button,
                    thumbnailUrl = args.thumbnailUrl,
                    onOkAction = ReloadAction(fragment),
                )
            }
            is FollowState.FollowRequestTime -> {
                fragment.binding.actionButton.setLoading(false)
                // The button stays disabled while a request is pending, so the label below only
                // informs and cannot start another request.
                fragment.binding.actionButton.isEnabled = false
                fragment.binding.actionButton.setButtonText(
                    when {
                        // PURCHASED is matched before any canKidFollowPath test, so a purchased
                        // item always shows the re-follow label. For example, a PAID item with
                        // canKidFollowPath false skips the earlier branches and shows the paid
                        // request label.
                        args.itemState == MarketplaceItemState.PURCHASED -> {
                            fragment.resources.getString(R.string.path_store_re_follow_paid_label)
                        }
                        args.itemState.isFree && fs.canKidFollowPath -> {
                            fragment.resources.getString(R.string.path_store_free_follow_label)
                        }
                        args.itemState.isFree && fs.canKidFollowPath -> {
                            fragment.resources.getString(R.string.path_store_free_follow_label)
                        }
                        args.itemState == MarketplaceItemState.PAID && fs.canKidFollowPath -> {
                            fragment.resources.getString(R.string.path_store_paid_follow_label)
                        }
                        args.itemState.isFree && fs.canKidFollowPath.not() -> {
                            fragment.getString(R.string.path_store_follow_free_request_label)
                        }
                        args.itemState == MarketplaceItemState.PAID && fs.canKidFollowPath.not() -> {
                            fragment.getString(R.string.path_store_follow_paid_request_label)
                        }
                        else -> {
                            fragment.resources.getString(R.string.path_store_free_follow_label)
                        }
                    }
                )
                // The note is hidden only when there is no request data and the item is FREE or
                // PAID. A PURCHASED item with null data keeps the note visible and unchanged from
                // before.
                fragment.binding.companionNoteTxt.isGone = fs.data == null && (args.itemState == MarketplaceItemState.FREE || args.itemState == MarketplaceItemState.PAID)
                // Returning here leaves invoke entirely, so when the first state ever received is
                // this one with null data, the observer registration at the end is skipped until a
                // later call reaches it.
                val itemRequest = fs.data ?: return
                val currentDay = itemRequest.currentDay
                val expirationDay = itemRequest.expirationDay
                val expirationHour = itemRequest.expirationTime
                // The note names the expiry day when the request expires on a later day than
                // today, and otherwise the hour. For example, currentDay "monday" and
                // expirationDay "tuesday" give the expires-on text with "Tuesday".
                fragment.binding.companionNoteTxt.text = with(fragment.requireContext()) {
                    val customTitle: String? = fragment.getString(R.string.companion_label)
                    customTitle?.let { itemTypeLabel ->
                        if (expirationDay != currentDay) {
                            // capitalize with Locale.ROOT only raises the first character, so the
                            // rest of the day name keeps the case it was given.
                            String.format(getString(R.string.request_custom_item_label_expires_on), itemTypeLabel, expirationDay.capitalize(Locale.ROOT))
                        } else {
                            String.format(getString(R.string.request_custom_item_label_expires_at), itemTypeLabel, expirationHour)
                        }
                    } ?: run {
                        if (expirationDay != currentDay) {
                            getString(R.string.request_item_label_expires_on, expirationDay.capitalize(Locale.ROOT))
                        } else {
                            getString(R.string.request_item_label_expires_at, expirationHour)
                        }
                    }
                }
            }
            is FollowState.Added -> {
                // The sheet receives the current companionArgs and the pricing type of the
                // purchase under the two bundle keys shown.
                CompanionPurchasedSheet().apply {
                    arguments = bundleOf(
                        "companionsArgsExtra" to fragment.companionArgs,
                        "purchasedCompanionPricingTypeExtra" to fs.purchasedItemPricingType,
                    )
                }.show(fragment.parentFragmentManager, CompanionPurchasedSheet::class.java.simpleName)
                fragment.dismiss()
            }
            is FollowState.Done -> {
                // The toast text is built from the name in args, not from fetched data.
                fragment.requireContext().showToast(message = fragment.getString(R.string.title_unfollowed, args.name))
                fragment.dismiss()
            }
            is FollowState.Fetched -> {
                // The existing id is kept, or an empty string when there are no companion args.
                // Every other field is replaced from the fetched data, and missing thumbnail or
                // background URLs become empty strings.
                fragment.companionArgs = CompanionArgs(
                    fragment.getCompanionArgs()?.id.orEmpty(),
                    fs.data.name,
                    fs.data.thumbnailURL.toCdnUrl().orEmpty(),
                    false,
                    fs.data.showOptions,
                    false,
                    Pair(fs.data.backgroundImageUrl.orEmpty(), fs.data.backgroundTabletImageUrl.orEmpty()),
                    fs.data.headerColor,
                    fs.data.headerTextColor
                )
                // The button is shown and the loading view hidden only when data arrives. Other
                // states never touch the loading view.
                fragment.binding.actionButton.isVisible = true
                fragment.binding.loadingView.isGone = true
                (fragment.binding.actionPanel.descriptionTxt as TextView).text = fs.data.description
                // A null or empty disclaimer hides its view. The text is still assigned, so a
                // later non-empty note appears once the view is visible.
                fragment.binding.disclaimerTxt.isGone = fs.data.disclaimerNote.isNullOrEmpty()
                fragment.binding.disclaimerTxt.text = fs.data.disclaimerNote
                with(fragment) {
                    val previewImage = when {
                        // The isPhone boolean resource decides whether the phone or tablet preview
                        // URL is loaded into the badge.
                        resources.getBoolean(R.bool.isPhone) -> {
                            fs.data.phonePreviewURL.toCdnUrl()
                        }
                        else -> {
                            fs.data.tabletPreviewURL.toCdnUrl()
                        }
                    }
                    Glide.with(requireContext())
                        .load(previewImage)
                        .into(fragment.binding.badge)
                }
                // Analytics are sent on every Fetched state, so a reload that fetches again
                // reports again.
                fragment.viewModel.sendCompanionDetailAnalytics(args.name)
            }
            is FollowState.Error -> {
                fragment.binding.actionButton.setLoading(false)
                val errorMessage = fs.errorMessage
                // The dialog's title and body come straight from the resource ids carried by the
                // error.
                fragment.showExclamationDialogDefault(
                    titleResId = errorMessage.titleResId,
                    bodyResId = errorMessage.bodyResId
                )
            }
            is FollowState.NotEnoughFundsError -> {
                when {
                    // Both dialogs share a title and a cancel button. A child's primary button
                    // refreshes the companion, and an adult's opens the wallet.
                    fs.isKid -> {
                        fragment.showDialogFromFragment(
                            iconResId = R.drawable.ic_exclamation_mark,
                            iconBackgroundResId = R.drawable.bg_oval_red,
                            titleResId = R.string.not_enough_zoonies_alert_title,
                            bodyResId = R.string.not_enough_zoonies_alert_child_subtitle,
                            buttonTitleResId = R.string.not_enough_zoonies_alert_child_button_title,
                            secondaryButtonTitleResId = R.string.cancel,
                            primaryButtonAction = RefreshCompanionAction(fragment)
                        )
                    }
                    else -> {
                        fragment.showDialogFromFragment(
                            iconResId = R.drawable.ic_exclamation_mark,
                            iconBackgroundResId = R.drawable.bg_oval_red,
                            titleResId = R.string.not_enough_zoonies_alert_title,
                            bodyResId = R.string.not_enough_zoonies_alert_adult_subtitle,
                            buttonTitleResId = R.string.not_enough_zoonies_alert_adult_button_title,
                            secondaryButtonTitleResId = R.string.cancel,
                            primaryButtonAction = NavigateToWalletAction(fragment)
                        )
                    }
                }
            }
            is FollowState.Empty -> {
                // Opens the wallet to request currency for this companion, using companion args
                // when present. A missing name or id becomes an empty string, and a missing price
                // becomes 100.
                fragment.startActivity(
                    AppHelpers.walletIntent(
                        fragment.requireContext(),
                        "walletRequestCurrency",
                        RequestCurrencyArgs(
                            fragment.getCompanionArgs()?.name.orEmpty(),
                            fragment.getCompanionArgs()?.finalPrice ?: 100,
                            fragment.getCompanionArgs()?.id.orEmpty(),
                            StickerCategory.COMPANION
                        )
                    )
                )
            }
            is FollowState.OnTimeout -> {
                // The body text is built from the timed-out item request. The OK action does
                // nothing beyond closing the dialog.
                fragment.showIconDialog(
                    R.drawable.ic_exclamation_mark,
                    fragment.getString(R.string.title_marketplace_item_on_timeout),
                    ItemRequestValidator.getDisplayText(fs.itemRequest, fragment.requireContext()),
                    R.string.ok,
                    action = EmptyAction
                )
            }
            is FollowState.Start -> {
                // Asks for confirmation with the final price as text. Confirming runs
                // RequestCompanionDataAction with the fragment and args.
                PurchaseConfirmDialog.Launcher.show(
                    fragment.parentFragmentManager,
                    args.finalPrice.toString(),
                    RequestCompanionDataAction(fragment, args)
                )
            }
        }
        // Observers are registered once, after the first handled state
        if (!observersRegistered) {
            // The flag is set before subscribing, so any later call skips this block even if a
            // subscription triggers an immediate callback.
            observersRegistered = true
            fragment.viewModel.walletBalance.observeInFragment(fragment, BalanceTextUpdater(fragment))
            fragment.viewModel.followed.observeInFragment(fragment, WalletBalanceVisibility(fragment))
            fragment.viewModel.requestPending.observeInFragment(fragment, ClubLearnMoreVisibility(fragment))
        }
    }

}
