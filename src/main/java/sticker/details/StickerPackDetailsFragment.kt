/*
 * Shows a sticker pack in a full-height bottom sheet and drives its add or buy flow. The pack
 * arguments come from the fragment's Bundle. When present, they set up the header, price labels,
 * preview grid and click handlers, then start loading through a view model scoped to the activity.
 * The view model reports back through observed states. itemRequestState moves the sheet through
 * fetched, error, funds, timeout, confirmation and added outcomes, while the wallet, currency and
 * free-item states update the balance label, route to the wallet screens and toggle price
 * visibility. The add button purchases at once, shows a blocker dialog, or hands the price to the
 * view model to start a request.
 */
package sticker.details

import android.app.Dialog
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.helpers.AppHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentStickerPackDetailsBinding
import app.binding.StickerPackHeaderBinding
import app.binding3.ClubPriceBinding
import app.dialog.welcome.PurchaseConfirmDialog
import app.dialogs.showDialogFromFragment
import app.dialogs.showDialogWithExtras
import app.dialogs.showExclamationDialogDefault
import app.purchase.state.PurchaseState2
import app.itemrequest.ItemRequestValidator
import app.ui.ClickBinder
import app.ui.StickerCategory
import base.observeInFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.SubscriptionTier
import com.telvero.android.marketplace.model.MarketplaceArgs
import com.telvero.android.navigation.RequestCurrencyArgs
import com.telvero.android.ui_components.widgets.LoadingButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet whose content depends on stickerArgs; without them only the binding is built.
 */
class StickerPackDetailsFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated; reading it before then throws because it is lateinit.
     */
    lateinit var binding: FragmentStickerPackDetailsBinding
    /**
     * Read on first access and then cached. From API 33 the typed getParcelable overload is used;
     * older releases use the deprecated one with a safe cast. A missing Bundle or a value of
     * another type both yield null.
     */
    private val argsDelegate = lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("stickerPackArgsExtra", MarketplaceArgs.MarketplaceStickerArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("stickerPackArgsExtra") as? MarketplaceArgs.MarketplaceStickerArgs
            }
        }
    }
    private val stickerArgs: MarketplaceArgs.MarketplaceStickerArgs? by argsDelegate
    /**
     * Comes from the host activity's intent rather than the fragment arguments, and is false when
     * the extra is absent.
     */
    private val isDummy: Boolean by lazy { requireActivity().intent.getBooleanExtra("extra_marketplace_view_dummy", false) }

    /**
     * Scoped to the activity through ownerProducer, so the same instance outlives this sheet and
     * is shared with anything else in that activity resolving the same type.
     */
    private val viewModel: StickerPackDetailsViewModel by viewModel(ownerProducer = { requireActivity() })

    private val previewAdapter = StickerPackAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before onCreateDialog builds the dialog, which is why it is
        // applied in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MarketplaceBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_sticker_pack_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fails with the resource name when the layout lacks a view the binding needs
        fun <T : View> findRequiredView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The binding is built by hand, so the argument order must match its constructor, and each
        // lookup throws if the inflated layout lacks that ID.
        binding = FragmentStickerPackDetailsBinding(view as ConstraintLayout,   findRequiredView<LoadingButton>(R.id.btn_add_pack),
            findRequiredView<ImageView>(R.id.btn_close),
            StickerPackHeaderBinding.bind(findRequiredView(R.id.data_section)),
            findRequiredView<TextView>(R.id.disclaimer_txt),
            findRequiredView(R.id.divider),
            findRequiredView<LottieAnimationView>(R.id.loading_view),
            ClubPriceBinding.bind(findRequiredView(R.id.pricing_section)),
            findRequiredView<TextView>(R.id.sticker_pack_note_txt),
            findRequiredView<RecyclerView>(R.id.sticker_pack_sticker_list),
            findRequiredView<TextView>(R.id.wallet_balance))
        // Everything below runs only with valid args; if they are null the sheet stays blank, no
        // listeners or observers are attached and nothing is loaded.
        stickerArgs?.let { args ->
            binding.dataSection.iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_stickers))
            binding.dataSection.titleView.text = args.name

            args.copyright?.let { copyright ->
                with(binding.disclaimerTxt) {
                    visibility = if (copyright.isNotEmpty()) View.VISIBLE else View.GONE
                    text = args.copyright
                }
            }

            // The note is shown only for PAID items; every other state hides it.
            binding.stickerPackNoteTxt.visibility = if (args.itemState == MarketplaceItemState.PAID) View.VISIBLE else View.GONE

            with(binding.btnAddPack) {
                // A price of 0 shows the free label and any other value, such as 50, shows the buy
                // label; the click handler below branches on the same test.
                val buttonText = if (args.finalPrice == 0) getString(R.string.marketplace_sticker_pack_add_free)
                else getString(R.string.marketplace_sticker_pack_buy)
                setButtonText(buttonText)
            }

            binding.btnClose.setOnClickListener {
                dismiss()
            }

            binding.walletBalance.setOnClickListener {
                startActivity(AppHelpers.walletIntent(requireContext(), "walletPurchaseCurrency"))
            }

            with(binding.stickerPackStickerList) {
                // The span count comes from resources, so it can differ by device configuration.
                layoutManager = GridLayoutManager(requireContext(), resources.getInteger(R.integer.sticker_preview_stickers_span))
                adapter = previewAdapter
            }

            with(binding.pricingSection) {
                // Tapping the free price closes the sheet.
                price.setOnClickListener {
                    dismiss()
                }
                (price as TextView).text = args.pricing?.forTier(SubscriptionTier.FREE.rawValue)?.toString().orEmpty()
                clubPrice.text = args.pricing?.forTier(SubscriptionTier.TELVERO_CLUB.rawValue)?.toString().orEmpty()
            }

            ClickBinder.bind(binding.btnAddPack) {
                // Free packs purchase at once without confirmation, paid packs in dummy mode are
                // blocked, and other paid packs start a request with their price and id, whose
                // outcome arrives through itemRequestState.
                if (args.finalPrice == 0) {
                    viewModel.purchaseItem(args.id)
                } else if (isDummy) {
                    // The primary action opens the home screen, and finishAffinity closes this
                    // activity and the ones below it in the task that share its affinity; closing
                    // the dialog does nothing.
                    showDialogWithExtras(
                        R.string.dummy_blocker_dialog_title,
                        R.string.dummy_blocker_dialog_subtitle,
                        R.drawable.bg_dialog_pink_top_r24,
                        R.drawable.ic_shopping_bags,
                        buttonBackgroundRes = R.drawable.bg_button_pink,
                        onPrimaryAction = {
                            startActivity(AppHelpers.homeIntent(requireContext(), null, null, "dummyMarketplaceUnlockFlow"))
                            requireActivity().finishAffinity()
                        },
                        onCloseAction = NoOpAction
                    )
                } else {
                    viewModel.setItemRequestState(args.finalPrice, args.id)
                }
            }

            // Only the fetched and error states hide the loading view.
            observeInFragment(viewModel.itemRequestState, this, { state ->
                when (state) {
                    is PurchaseState2.PackFetchedState -> {
                        setLoadingVisible(false)
                        // The subtitle formats the pack's sticker count and partner name.
                        binding.dataSection.subtitleView.text = getString(R.string.sticker_pack_subtitle, state.pack.stickerCount, state.pack.partnerName)
                        previewAdapter.submitList(state.pack.stickers)
                    }
                    is PurchaseState2.AddedState -> {
                        // The purchased dialog is given the parent fragment manager because this
                        // sheet, with its own child manager, is dismissed on the next line.
                        StickerPurchasedDialog.newInstance(parentFragmentManager, state.thumbnailUrl, state.purchasedItemPricingType)
                        dismiss()
                    }
                    is PurchaseState2.ErrorState -> {
                        setLoadingVisible(false)
                        showExclamationDialogDefault(state.errorMessage.titleResId, state.errorMessage.bodyResId)
                    }
                    is PurchaseState2.NotEnoughFundsErrorState -> {
                        // Child accounts ask the view model to prepare a currency request, whose
                        // answer comes back through currencyRequestState below. Adult accounts go
                        // straight to the wallet purchase screen.
                        if (state.isKid) {
                            showDialogFromFragment(
                                R.drawable.ic_exclamation_mark,
                                R.drawable.bg_oval_red,
                                R.string.not_enough_zoonies_alert_title,
                                R.string.not_enough_zoonies_alert_child_subtitle,
                                R.string.not_enough_zoonies_alert_child_button_title,
                                R.string.cancel,
                                primaryButtonAction = {
                                    viewModel.primeCurrencyRequestState(stickerArgs?.id ?: "")
                                }
                            )
                        } else {
                            showDialogFromFragment(
                                R.drawable.ic_exclamation_mark,
                                R.drawable.bg_oval_red,
                                R.string.not_enough_zoonies_alert_title,
                                R.string.not_enough_zoonies_alert_adult_subtitle,
                                R.string.not_enough_zoonies_alert_adult_button_title,
                                R.string.cancel,
                                primaryButtonAction = {
                                    startActivity(AppHelpers.walletIntent(requireContext(), "walletPurchaseCurrency"))
                                }
                            )
                        }
                    }
                    is PurchaseState2.TimeoutState -> showExclamationDialogDefault(
                        getString(R.string.title_marketplace_item_on_timeout),
                        ItemRequestValidator.getDisplayText(state.itemRequest, requireContext()),
                        onDismissAction = EmptyCallback
                    )
                    is PurchaseState2.DismissedState -> {
                        // Inside this block stickerArgs is the same cached non-null value as args,
                        // so the fallbacks after ?: are not reached.
                        startActivity(AppHelpers.walletIntent(requireContext(), "walletRequestCurrency", RequestCurrencyArgs(
                                stickerArgs?.name ?: "",
                                stickerArgs?.finalPrice ?: 100,
                                stickerArgs?.id ?: "",
                                StickerCategory.STICKER_PACK)))
                    }
                    is PurchaseState2.IdleState -> {}
                    is PurchaseState2.OpenConfirmationPurchaseState -> PurchaseConfirmDialog.Launcher.show(childFragmentManager, stickerArgs?.finalPrice.toString()) {
                        // The confirmation dialog lives on this fragment's child manager, so it
                        // goes away with the sheet. Confirming purchases the id carried by the
                        // state.
                        viewModel.purchaseItem(state.id)
                    }
                }
            })
            observeInFragment(viewModel.walletBalanceState, this, {
                // Only successful loads update the label; other states keep the previous text.
                if (it is LoadableState.Success) {
                    binding.walletBalance.text = it.data.balance.toString()
                }
            })
            // True opens the wallet's request-currency screen for this pack, and false opens its
            // purchase-currency screen.
            observeInFragment(viewModel.currencyRequestState, this, { isPossiblyZoonies ->
                if (isPossiblyZoonies) {
                    startActivity(AppHelpers.walletIntent(requireContext(), "walletRequestCurrency", RequestCurrencyArgs(
                            stickerArgs?.name ?: "", stickerArgs?.finalPrice ?: 100, stickerArgs?.id ?: "", StickerCategory.STICKER_PACK)))
                } else {
                    startActivity(AppHelpers.walletIntent(requireContext(), "walletPurchaseCurrency"))
                }
            })
            // INVISIBLE rather than GONE keeps the price's space in the layout when the free tier
            // is unavailable.
            observeInFragment(viewModel.freeItemState, this, { isAvailable ->
                binding.pricingSection.price.visibility = if (isAvailable) View.VISIBLE else View.INVISIBLE
            })
            // The same freeItemState also drives the club price visibility through a second
            // observer.
            observeInFragment(viewModel.freeItemState, this, TelveroClubVisibilityAction(this))
            observeInFragment(viewModel.walletButtonState, this, WalletBalanceVisibilityAction(this))
            viewModel.fetchPaymentProfile()
            // The args are stored on the shared view model before the pack load begins.
            viewModel.stickerArgs = args
            // toInt throws NumberFormatException if the pack id is not numeric.
            viewModel.loadStickerPack(args.id.toInt())
            // The loading view stays up until a fetched or error state arrives.
            setLoadingVisible(true)
        }
    }

    /**
     * On show, the peek height is set to the full screen height and the sheet is expanded, so it
     * opens fully instead of half.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
        setOnShowListener { dialog ->
            ((dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)?.let { sheet ->
                with(BottomSheetBehavior.from(sheet)) {
                    // System resources report the whole display height, independent of this
                    // fragment's configuration.
                    peekHeight = Resources.getSystem().displayMetrics.heightPixels
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        // Outside taps do not dismiss the sheet; the close button and the free price label call
        // dismiss explicitly.
        setCanceledOnTouchOutside(false)
    }

    override fun onResume() {
        super.onResume()
        // On non-phone layouts the window gets a fixed width from resources. This is done in
        // onResume because the dialog window exists only once the dialog has been shown.
        if (!resources.getBoolean(R.bool.isPhone)) {
            dialog?.window?.setLayout(resources.getDimension(R.dimen.
            width_bottom_sheet_dialog).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        // GONE removes the animation from the layout entirely rather than only hiding it.
        binding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
