/*
 * A bottom sheet that shows one marketplace game, lets the user buy it, and handles the purchase
 * outcome. In onViewCreated it reads the game arguments, starts the activity-scoped view model,
 * stores the arguments on it and posts a Fetched event. A single viewState observer then renders
 * the game and reacts to errors, insufficient funds, a completed purchase, a currency request, a
 * timeout or a cancellation. The wallet-balance, request-flag and ready observers are registered
 * inside that callback, so they attach only once an event arrives. When the activity's intent
 * marks the view as dummy, tapping purchase opens an informational dialog instead.
 */
package app.marketplace.details

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.helpers.AppHelpers
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.marketplace.model.SubscriptionTier
import com.telvero.android.marketplace.model.MarketplaceArgs
import com.telvero.android.navigation.RequestCurrencyArgs
import app.binding3.GameDetailsBinding
import app.companion2.BottomSheetShowListener
import app.dialog.welcome.PurchaseConfirmDialog
import app.dialogs.showDialogFromFragment
import app.dialogs.showExclamationDialogDefault
import app.dialogs.showIconDialog
import app.marketplace.state.MarketplaceEvent
import app.ui.StickerCategory
import app.util2.toCdnUrl
import app.itemrequest.ItemRequestValidator
import base.observeInFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GameDetailsFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the hosting activity, so other fragments of that activity that use
     * activityViewModel get this same instance and its gameArgs.
     */
    private val viewModel: GameDetailsViewModel by activityViewModel()

    /**
     * Assigned in onViewCreated; any access before that throws.
     */
    private lateinit var binding: GameDetailsBinding

    /**
     * Read from the activity's intent on first use, which is the first purchase tap; it defaults
     * to false when the extra is absent.
     */
    private val isDummyView: Boolean by lazy {
        requireActivity().intent.getBooleanExtra("extra_marketplace_view_dummy", false)
    }

    /**
     * Null when there is no arguments bundle or the stored value is not MarketplaceGameArgs; in
     * that case the view model is never started and no Fetched event is posted.
     */
    private val gameArgs: MarketplaceArgs.MarketplaceGameArgs? by lazy {
        arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("gameArgsExtra", MarketplaceArgs.MarketplaceGameArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("gameArgsExtra") as? MarketplaceArgs.MarketplaceGameArgs
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog builds the dialog, or the theme is not applied.
        setStyle(STYLE_NO_TITLE, com.telvero.android.R.style.MarketplaceBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_game_details, container, false)

    override fun onResume() {
        super.onResume()
        // On tablets the sheet is limited to a fixed width and fills the full height; onResume
        // runs after the dialog window exists.
        if (!resources.getBoolean(R.bool.isPhone)) {
            dialog?.window?.setLayout(
                resources.getDimension(R.dimen.width_bottom_sheet_dialog).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = GameDetailsBinding.bind(view)

        gameArgs?.let {
            viewModel.start()
            viewModel.gameArgs = it
            // Posted: the event reaches only observers registered before it is set, as the one below.
            viewModel.viewState.postValue(MarketplaceEvent.Fetched(it))
        }

        // Handles each event type exhaustively; the Fetched branch also (re)binds all click
        // listeners.
        viewModel.viewState.observeInFragment(this) { event ->
            when (event) {
                is MarketplaceEvent.Fetched -> {
                    val game = event.game
                    with(binding) {
                        dataSection.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_games))
                        dataSection.title.text = game.name
                        dataSection.description.text = game.description
                        // clubHolder shows the FREE-tier price and priceLabel shows the
                        // TELVERO_CLUB-tier price; either is blank when pricing or that tier is
                        // missing.
                        pricingSection.clubHolder.text = game.pricing?.forTier(SubscriptionTier.FREE.rawValue)?.toString().orEmpty()
                        pricingSection.priceLabel.text = game.pricing?.forTier(SubscriptionTier.TELVERO_CLUB.rawValue)?.toString().orEmpty()

                        btnClose.setOnClickListener { dismiss() }
                        walletBalance.setOnClickListener { viewModel.requestCurrency(this@GameDetailsFragment) }
                        pricingSection.telveroClubLearnMore.setOnClickListener(SheetClickListener(this@GameDetailsFragment, 1))

                        // In dummy mode the dialog is shown and the purchase is skipped; otherwise
                        // the button shows loading, which the Error branch turns off.
                        btnPurchaseGame.setOnClickListener {
                            if (isDummyView) {
                                showDialogFromFragment(
                                    iconResId = R.drawable.ic_exclamation_mark,
                                    iconBackgroundResId = R.drawable.bg_oval_red,
                                    titleResId = R.string.title_dummy_marketplace_view_unlock_flow,
                                    bodyResId = R.string.subtitle_dummy_marketplace_view_unlock_flow,
                                    buttonTitleResId = R.string.ok,
                                    secondaryButtonTitleResId = R.string.cancel,
                                    primaryButtonAction = DummyUnlockNavigator(this@GameDetailsFragment),
                                    secondaryButtonAction = EmptyUnitAction
                                )
                                return@setOnClickListener
                            }
                            btnPurchaseGame.setLoading(true)
                            viewModel.purchase()
                        }

                        // A finalPrice of 0 hides the note and shows the add-for-free label; a
                        // price of 250 shows the note and the buy label.
                        txtGameNote.isVisible = game.finalPrice > 0
                        btnPurchaseGame.setButtonText(if (game.finalPrice == 0) getString(R.string.action_add_game_free) else getString(R.string.action_buy_game))
                        loadingView.isVisible = false
                        // Picks the phone or tablet preview path and converts it with toCdnUrl
                        // before Glide loads it into the cover.
                        val previewURLSuffix = if (resources.getBoolean(R.bool.isPhone)) game.phonePreviewURL.toCdnUrl() else game.tabletPreviewURL.toCdnUrl()

                        Glide.with(requireContext()).load(previewURLSuffix).into(gameCover)
                    }
                }

                is MarketplaceEvent.Error -> {
                    binding.btnPurchaseGame.setLoading(false)
                    showExclamationDialogDefault(event.errorMessage.titleResId, event.errorMessage.bodyResId)
                }

                is MarketplaceEvent.NotEnoughFundsError -> when (event.isKid) {
                    true -> {
                        showDialogFromFragment(
                            iconResId = R.drawable.ic_exclamation_mark,
                            iconBackgroundResId = R.drawable.bg_oval_red,
                            titleResId = R.string.not_enough_zoonies_alert_title,
                            bodyResId = R.string.not_enough_zoonies_alert_child_subtitle,
                            buttonTitleResId = R.string.not_enough_zoonies_alert_child_button_title,
                            secondaryButtonTitleResId = R.string.cancel,
                            primaryButtonAction = object : (() -> Unit) {
                                override fun invoke() {
                                    viewModel.checkForRequestCurrencyTimeout(viewModel.gameArgs?.id ?: "")
                                }
                            }
                        )
                    }

                    false -> showDialogFromFragment(
                        iconResId = R.drawable.ic_exclamation_mark,
                        iconBackgroundResId = R.drawable.bg_oval_red,
                        titleResId = R.string.not_enough_zoonies_alert_title,
                        bodyResId = R.string.not_enough_zoonies_alert_adult_subtitle,
                        buttonTitleResId = R.string.not_enough_zoonies_alert_adult_button_title,
                        secondaryButtonTitleResId = R.string.cancel,
                        primaryButtonAction = object : (() -> Unit) {
                            override fun invoke() {
                                startActivity(AppHelpers.walletIntent(requireContext(), "walletPurchaseCurrency"))
                            }
                        }
                    )
                }

                is MarketplaceEvent.Added -> {
                    // The new sheet is shown on the parent fragment manager before dismissing, so
                    // it outlives this fragment; it receives the thumbnail and the pricing type.
                    val gameThumbnailURL = viewModel.gameArgs?.squareThumbnailURL ?: ""
                    GamePurchasedSheet().apply {
                        arguments = bundleOf(
                            "gameThumbnailExtra" to gameThumbnailURL,
                            "purchasedItemPricingTypeExtra" to event.purchasedItemPricingType
                        )
                    }.show(parentFragmentManager, GamePurchasedSheet::class.java.simpleName)
                    dismiss()
                }

                is MarketplaceEvent.Dismissed -> {
                    // Opens the wallet screen to request currency for this game: the name comes
                    // from the fragment's arguments, and the price and id come from the view
                    // model's copy. The price falls back to 100 when no arguments are set.
                    startActivity(
                        AppHelpers.walletIntent(
                            requireContext(),
                            "walletRequestCurrency",
                            RequestCurrencyArgs(
                                gameArgs?.name ?: "",
                                viewModel.gameArgs?.finalPrice ?: 100,
                                viewModel.gameArgs?.id ?: "",
                                StickerCategory.GAME
                            )
                        )
                    )
                }

                is MarketplaceEvent.OnTimeout -> {
                    // Shows the timeout dialog, with its body text built from the returned item
                    // request.
                    val validationItemRequest = event.itemRequest
                    showIconDialog(
                        R.drawable.ic_exclamation_mark,
                        getString(R.string.title_marketplace_item_on_timeout),
                        ItemRequestValidator.getDisplayText(validationItemRequest, requireContext()),
                        R.string.ok,
                        action = EmptyUnitAction
                    )
                }

                // Cancelled is a singleton, so it is matched by equality rather than by type; the
                // price reaches the dialog as a string.
                MarketplaceEvent.Cancelled -> {
                    // Confirming the dialog buys the game.
                    PurchaseConfirmDialog.Launcher.show(childFragmentManager, gameArgs?.finalPrice.toString()) { viewModel.purchase() }
                }
            }
            // Only a Success state updates the text; loading and failure states leave the last
            // balance shown.
            viewModel.walletBalance.observeInFragment(this@GameDetailsFragment) {
                when (it) {
                    is LoadableState.Success -> binding.walletBalance.text = it.data.balance.toString()
                    else -> Unit
                }
            }

            viewModel.requestCurrencyFlag.observeInFragment(this@GameDetailsFragment) {
                // This view is also the request-currency tap target, so hiding it removes that
                // action.
                binding.walletBalance.isVisible = it
            }

            viewModel.ready.observeInFragment(this@GameDetailsFragment) {
                // Shows the club learn-more link only while the view model reports ready.
                binding.pricingSection.telveroClubLearnMore.isVisible = it
            }
        }
    }

    /**
     * The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog; taps outside
     * the sheet do not close it, so closing goes through the close button or the purchase flow.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(
            BottomSheetShowListener(this, 4)
        )
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
