/*
 * Shows a wallet screen with the user's avatar and balance, a list of household entries and a
 * marketplace banner. onViewCreated wires the views and observes two view model streams,
 * bannerStatus and walletState, which set the banner's text and visibility and the rest of the
 * screen's content. onResume asks the view model to load the wallet each time the screen returns
 * to the front, so the same observers receive fresh state. Clicks on list items come back through
 * the adapter callback into handleAdapterItemClick, which turns each HouseholdEvent into a
 * navigation action with its argument object.
 */
package com.telvero.android.wallet.main.adult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialogs.showExclamationDialogDefault
import app.household2.FamilyState
import app.household2.HouseholdEvent
import base.BaseFragment
import base.observeInFragment
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.navigation.HouseholdMemberArgs
import com.telvero.android.navigation.WalletConfirmationArgs
import com.telvero.android.wallet.databinding.FragmentWalletBinding
import navargs.PlaybackMode
import navargs.navigateToDirections
import views.addFocusViews
import wallet.ActionWalletToHouseholdDetails
import wallet.ActionWalletToPurchaseCurrency
import wallet.ActionWalletToTransferCurrency
import wallet.WalletAdapter
import wallet.WalletViewModel
import wallet.loadWallet

class WalletFragment : BaseFragment<FragmentWalletBinding, WalletViewModel>(false) {

    override val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWalletBinding =
        FragmentWalletBinding::inflate

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadWallet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is created once per view and captured by the walletState observer below,
        // whose FamilyListState branch is the only place that fills it.
        val adapter = WalletAdapter(::handleAdapterItemClick)

        with(binding) {

            addFocusViews(walletActions, bannerMarketplace.telveroClubBanner)

            btnClose.setOnClickListener {
                findNavController().navigateUp()
            }

            walletActions.layoutManager = LinearLayoutManager(requireContext())
            walletActions.adapter = adapter

            bannerMarketplace.btnLearnMore.setOnClickListener {
                bannerMarketplace.telveroClubBanner.isVisible = false
            }
            bannerMarketplace.btnSendInvites.setOnClickListener {
                findNavController().navigate(R.id.action_wallet_to_purchase_currency)
            }

            // Every emission rewrites both the title and the visibility. So hiding the banner with
            // Learn more lasts only until the next emission with shouldShow set to true.
            observeInFragment(viewModel.bannerStatus, this@WalletFragment) { banner ->
                if (banner.isKid) {
                    binding.bannerMarketplace.title.text = getString(R.string.label_wallet_telvero_banner_message_for_kids)
                } else {
                    // When entryPlanPrice is null for a non-kid banner, the title keeps whatever
                    // text it had before.
                    banner.entryPlanPrice?.let {
                        // The price is substituted into the placeholder of the resource string.
                        // String.format here uses the default locale.
                        binding.bannerMarketplace.title.text = String.format(
                            getString(R.string.label_wallet_telvero_banner_message),
                            it,
                        )
                    }
                }
                binding.bannerMarketplace.telveroClubBanner.isVisible = banner.shouldShow
            }

            observeInFragment(viewModel.walletState, this@WalletFragment) { state ->
                binding.loader.isVisible = state is FamilyState.EmptyState
                when (state) {
                    is FamilyState.CurrentUserState -> {
                        Glide.with(requireContext()).load(
                            state.data.avatarUrl ?: R.drawable.img_avatar
                        ).into(binding.userAvatar)
                        binding.balanceValue.text = state.data.walletBalance
                    }
                    is FamilyState.FamilyListState -> {
                        adapter.submitList(state.data)
                    }
                    is FamilyState.IdleState -> {
                        // IdleState is treated as a failure. A dialog appears on each such
                        // emission, not just the first.
                        showExclamationDialogDefault(
                            R.string.error_txt_oops,
                            R.string.error_txt_something_went_wrong,
                        )
                    }
                    else -> { }
                }
            }
        }
    }

    private fun handleAdapterItemClick(state: HouseholdEvent) {
        when (state) {
            is HouseholdEvent.ExitEvent -> {
                // These arguments differ from the transfer case only in the second value and the
                // third, which is Manual here. Both end with PlaybackMode.Fixed pointing back to
                // this fragment's destination.
                val args = WalletConfirmationArgs(
                    true,
                    getString(R.string.label_shop_to_marketplace),
                    PlaybackMode.Manual,
                    true,
                    getString(R.string.done),
                    PlaybackMode.Fixed(R.id.walletFragment),
                )
                // The action id and the directions object name the same action. Changing one
                // without the other would send mismatched arguments.
                findNavController().navigateToDirections(
                    R.id.action_wallet_to_purchase_currency,
                    ActionWalletToPurchaseCurrency(args),
                )
            }
            is HouseholdEvent.LoadEvent -> {
                // The third value, PlaybackMode.Fixed, points at the transfer fragment, unlike the
                // Manual mode used for the purchase case.
                val args = WalletConfirmationArgs(
                    true,
                    getString(R.string.text_make_another_transfer),
                    PlaybackMode.Fixed(R.id.transferZooniesFragment),
                    true,
                    getString(R.string.done),
                    PlaybackMode.Fixed(R.id.walletFragment),
                )
                findNavController().navigateToDirections(
                    R.id.action_wallet_to_transfer_currency,
                    ActionWalletToTransferCurrency(args),
                )
            }
            is HouseholdEvent.ViewMemberEvent -> {
                val member = state.member
                // The clicked member's id, name, avatar and balance are copied into the arguments.
                // The details screen therefore starts with the values the list showed.
                val args = HouseholdMemberArgs(
                    member.id,
                    member.name,
                    member.avatarUrl,
                    member.walletBalance,
                )
                findNavController().navigateToDirections(
                    R.id.action_wallet_to_household_details,
                    ActionWalletToHouseholdDetails(args),
                )
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
