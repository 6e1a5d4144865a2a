/*
 * Shows a marketplace companion's details in a bottom sheet and drives its follow or purchase
 * action. Factory.show stores the args in the fragment's arguments, and argsLazy reads them back.
 * onViewCreated fills in the title and pricing, wires the click listeners, hands
 * CompanionStateCollector the activity-scoped view model's state and starts loading. While the
 * sheet is resumed, a broadcast receiver passes the permission result to bindFollowState, which
 * sets the action button's label and click handler. Tapping the button reaches handleFollowAction,
 * which picks follow, purchase, a blocker dialog or a wallet-balance check. onResume registers the
 * receiver and onPause unregisters it, so the two calls must stay paired.
 */
package app.companion2

import app.helpers.AppHelpers
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.PricingType
import com.telvero.android.domain.marketplace.model.SubscriptionTier
import com.telvero.android.domain.marketplace.model.isFree
import com.telvero.android.domain.wallet.model.PaymentProfile
import com.telvero.android.marketplace.model.MarketplaceArgs
import com.telvero.android.navigation.CompanionArgs

import app.binding3.PlanCardBinding
import app.dialogs.showDialogWithExtras
import app.game.follow.FollowState
import app.media.review.BottomSheetShowListener
import base.observeInFragment

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CompanionDetailsFragment : BottomSheetDialogFragment() {

    /**
     * Emptied in onDestroyView, so nothing held here outlives the fragment's view.
     */
    private val viewCache = mutableMapOf<Any, Any>()

    /**
     * Assigned in onViewCreated; bindFollowState and handleFollowAction read it, so calling them
     * before the view exists throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: PlanCardBinding

    /**
     * Scoped to the activity through Koin, so its state is shared with the activity and outlives
     * this sheet's dismissal.
     */
    val viewModel by activityViewModel<CompanionDetailsViewModel>()

    internal var companionArgs: CompanionArgs? = null

    /**
     * Read once, on first access, under the same key Factory.show writes; it is null when there
     * are no arguments or the key is missing.
     */
    private val argsLazy by lazy {
        arguments?.getParcelable<MarketplaceArgs.MarketplaceCompanionArgs>("companionArgsExtra")
    }

    fun getCompanionArgs(): MarketplaceArgs.MarketplaceCompanionArgs? = argsLazy

    /**
     * Defaults to false when the activity intent lacks the extra; requireActivity throws if the
     * fragment is not attached at first access.
     */
    private val isDummyView by lazy {
        requireActivity().intent.getBooleanExtra(
            "extra_marketplace_view_dummy",
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why this happens in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MarketplaceBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_companion_details, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onPause() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must mirror the registration in onResume.
        requireActivity().unregisterReceiver(
            followPermissionReceiver
        )
        super.onPause()
    }

    override fun onResume() {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
        ContextCompat.registerReceiver(
            requireActivity(),
            followPermissionReceiver,
            IntentFilter().apply {
                addAction("follow-path-permission-broadcast")
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        super.onResume()
        // On non-phone layouts the sheet gets a fixed width from resources and the full height; a
        // null dialog or window is skipped.
        if (!resources.getBoolean(R.bool.isPhone)) {
            with(dialog) {
                this?.window?.setLayout(
                    resources.getDimension(R.dimen.width_bottom_sheet_dialog).toInt(),
                    WindowManager.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = PlanCardBinding.bind(view)

        // With no args, nothing is bound, observed or loaded, and the button keeps its layout
        // defaults.
        argsLazy?.run {
            binding.run {
                detailBinding.title.text = name
                // The button stays in loading mode until bindFollowState or the PAID branch of
                // handleFollowAction clears it.
                actionButton.setLoading(true)

                // For example, PURCHASED with isFollowed=false shows the re-follow section, while
                // PURCHASED with isFollowed=true shows pricing.
                val isPurchased = !isFollowed &&
                        itemState == MarketplaceItemState.PURCHASED

                reFollowSection.root.isVisible = isPurchased
                pricingSection.root.isVisible = isPurchased.not()
                companionNoteTxt.isVisible = itemState == MarketplaceItemState.PAID
                // The FREE-tier price goes into clubHolder and the club-tier price into
                // priceLabel; a null pricing or a missing tier leaves the text empty.
                pricingSection.clubHolder.text = pricing?.forTier(
                    SubscriptionTier.FREE.rawValue
                )?.toString().orEmpty()

                pricingSection.priceLabel.text = pricing?.forTier(
                    SubscriptionTier.TELVERO_CLUB.rawValue
                )?.toString().orEmpty()
                icon.setOnClickListener { dismiss() }
                walletBalance.setOnClickListener(MarketplaceActionClickListener(this@CompanionDetailsFragment, 0))
                pricingSection.priceView.setOnClickListener(MarketplaceActionClickListener(this@CompanionDetailsFragment, 1))
            }

            with(viewModel) {
                observeInFragment(
                    state,
                    this@CompanionDetailsFragment,
                    CompanionStateCollector(this@CompanionDetailsFragment, this@run)
                )

                // Loading starts only after the collector is attached.
                startLoader(id, isFollowed)
            }
            viewModel.companionArgs = this
        }
    }

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog = (
            super.onCreateDialog(
                savedInstanceState
            ) as BottomSheetDialog
            ).apply {
        setOnShowListener(
            BottomSheetShowListener(1, this@CompanionDetailsFragment)
        )
        // A touch outside does not close the sheet; the icon listener above dismisses it instead.
        setCanceledOnTouchOutside(false)
    }

    /**
     * The branches are tested in order, and the first match wins. The price is the FREE-tier
     * price, or 0 if it is absent. Example: pricing type FREE, a FREE-tier price of 5 and item
     * state FREE fail the first test (5≠0) and start a purchase. Combinations that match no
     * branch, such as a followed PURCHASED item, do nothing and leave the button untouched.
     */
    fun handleFollowAction(args: MarketplaceArgs.MarketplaceCompanionArgs) {
        val price = args.pricing?.forTier(
            SubscriptionTier.FREE.rawValue
        ) ?: 0
        if ((args.pricing?.type == PricingType.FREE &&
                    price == 0)
            || args.itemState == MarketplaceItemState.ADDED
        ) {
            viewModel.followCompanion(
                args.id,
                args.name,
                false
            )
            // The name comes from argsLazy rather than the parameter; bindFollowState passes
            // argsLazy itself, so the two agree.
            viewModel.logFreeItem(argsLazy?.name.orEmpty(), false)
        } else if (args.itemState == MarketplaceItemState.FREE &&
            price > 0
        ) {
            viewModel.startPurchase(args.id)
            viewModel.logFreeItem(argsLazy?.name.orEmpty(), true)
        } else if (args.itemState == MarketplaceItemState.PURCHASED &&
            !args.isFollowed
        ) {
            viewModel.followCompanion(
                args.id,
                args.name,
                true
            )
        } else if (args.itemState == MarketplaceItemState.PAID) {
            // This branch clears the loading state itself, because neither of its paths below
            // calls the view model.
            binding.actionButton.setLoading(false)
            if (isDummyView) {
                // The primary action opens the home screen and finishAffinity closes this activity
                // and the ones below it with the same affinity; closing the dialog does nothing
                // else.
                showDialogWithExtras(
                    titleId = R.string.dummy_blocker_dialog_title,
                    vb = R.string.dummy_blocker_dialog_subtitle,
                    sideMenuHeaderDrawableResId = R.drawable.bg_dialog_pink_top_r24,
                    dialogCentralImageRes = R.drawable.ic_shopping_bags,
                    buttonBackgroundRes = R.drawable.bg_button_pink,
                    onPrimaryAction = {
                        startActivity(
                            AppHelpers.homeIntent(requireContext(), null, null, "dummyMarketplaceUnlockFlow")
                        )
                        requireActivity().finishAffinity()
                    },
                    onCloseAction = {}
                )
            } else {
                // The comparison is inclusive. With finalPrice 300, a balance of 300 gives Start,
                // while a balance of 250 gives NotEnoughFundsError, flagged by whether the token
                // type is CHILD.
                val itemPrice = args.finalPrice
                // Without a loaded wallet the purchase flow starts anyway
                val walletState: LoadableState<PaymentProfile>? = viewModel.walletBalance.value
                // The result is written straight into the observed state, so the collector reacts
                // to it as it does to view model updates.
                viewModel.state.value =
                    if (walletState is LoadableState.Success) {
                        if (itemPrice <= walletState.data.balance) {
                            FollowState.Start
                        } else {
                            FollowState.NotEnoughFundsError(
                                viewModel.tokenType == AuthToken.Type.CHILD
                            )
                        }
                    } else {
                        FollowState.Start
                    }
            }
        }
    }

    private val followPermissionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "follow-path-permission-broadcast" -> {
                    // A missing extra defaults to true, so a broadcast without it counts as
                    // permission granted.
                    bindFollowState(
                        this@CompanionDetailsFragment,
                        intent?.extras?.getBoolean(
                            "follow-path-permission-extra"
                        ) ?: true
                    )
                }
            }
        }
    }

    // Updates the follow button text and action depending on whether following is permitted
    internal fun bindFollowState(
        fragment: CompanionDetailsFragment,
        hasPermission: Boolean
    ) = with(fragment) {
        // The fragment's members are reached through the fragment parameter; the receiver passes
        // this fragment in.
        binding.actionButton.setLoading(false)
        with(binding.actionButton) {
            if (hasPermission) {
                viewModel.logPathStoreScreenAnalytics(fragment.resources.getString(R.string.path_store_details_view))
                // Label choice: a free state gets the free label, PAID the paid label, PURCHASED
                // the re-follow label, and any other or null state falls back to the free label.
                setButtonText(
                    getString(
                        if (argsLazy?.itemState?.isFree == true) {
                            R.string.path_store_free_follow_label
                        } else if (argsLazy?.itemState == MarketplaceItemState.PAID) {
                            R.string.path_store_paid_follow_label
                        } else if (argsLazy?.itemState == MarketplaceItemState.PURCHASED) {
                            R.string.path_store_re_follow_paid_label
                        } else {
                            R.string.path_store_free_follow_label
                        }))
                setOnClickListener {
                    // argsLazy!! assumes the args exist; without them a tap throws
                    // NullPointerException.
                    handleFollowAction(argsLazy!!)
                }
            } else {
                // Without permission, the tap always sends a follow request with the flag false,
                // whatever the price; only the label depends on the item state.
                viewModel.logPathStoreScreenAnalytics(fragment.resources.getString(R.string.path_follow_request))
                setButtonText(
                    getString(
                        if (argsLazy?.itemState?.isFree == true ||
                            argsLazy?.itemState == MarketplaceItemState.PURCHASED
                        ) {
                            R.string.path_store_follow_free_request_label
                        } else {
                            R.string.path_store_follow_paid_request_label
                        }
                    )
                )
                setOnClickListener {
                    viewModel.followCompanion(argsLazy!!.id, argsLazy!!.name, false)
                }
            }
        }
    }

    companion object Factory {
        fun show(fragmentManager: FragmentManager, companionArgs: MarketplaceArgs.MarketplaceCompanionArgs) =
            CompanionDetailsFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("companionArgsExtra", companionArgs)
                arguments = bundle
            }.show(fragmentManager, CompanionDetailsFragment::class.java.simpleName)
    }
}
