/*
 * Shows the result of a currency purchase: the current balance plus up to two buttons whose
 * visibility, text and click actions come from PurchaseConfirmationNavArgs. Button clicks and the
 * system back press all go through handleAction. It turns a PlaybackMode into one of three
 * outcomes: finishing the activity, opening the marketplace in a new task, or popping the back
 * stack to a given destination.
 */
package com.telvero.android.wallet.purchase.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import app.helpers.AppHelpers
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.wallet.databinding.FragmentCurrencyPurchasedBinding
import navargs.PlaybackMode
import purchaseconfirmation.PurchaseConfirmationNavArgs
import purchaseconfirmation.PurchaseConfirmationViewModel
import insets.applyScreenInsets

internal class PurchaseConfirmationFragment :
    BaseFragment<FragmentCurrencyPurchasedBinding, PurchaseConfirmationViewModel>(false) {

    val args
        by navArgs<PurchaseConfirmationNavArgs>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCurrencyPurchasedBinding =
        FragmentCurrencyPurchasedBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        args.purchaseConfirmationArgs.run {
            binding.run {
                applyScreenInsets(arrayOf(balanceViewRoot, btnPrimary, btnSecondary), 2)

                btnPrimary.setOnClickListener {
                    handleAction(args.purchaseConfirmationArgs.onPrimaryButtonClick)
                }
                btnSecondary.setOnClickListener {
                    handleAction(args.purchaseConfirmationArgs.onSecondaryButtonClick)
                }

                // A shown button whose action is null does nothing when pressed, because
                // handleAction ignores null.
                btnPrimary.isVisible = showPrimaryButton
                btnPrimary.text = primaryButtonText

                btnSecondary.isVisible = showSecondaryButton
                btnSecondary.text = secondaryButtonText
            }
        }

        observeInFragment(viewModel.balance, this) {
            binding.balance.text = it.toString()
        }

        // Handle system back button
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // This callback consumes every back press, so the fragment is never popped by default.
            // The primary action takes precedence over the secondary one, and back closes the
            // activity only when neither is set.
            args.purchaseConfirmationArgs.run {
                when {
                    onPrimaryButtonClick != null -> handleAction(onPrimaryButtonClick)
                    onSecondaryButtonClick != null -> handleAction(onSecondaryButtonClick)
                    else -> requireActivity().finish()
                }
            }
        }
    }

    /**
     * Fixed pops back to the destination whose id is action.value and keeps that destination. If
     * that destination is not on the back stack, nothing happens.
     */
    fun handleAction(action: PlaybackMode?) {
        when (action) {
            is PlaybackMode.Auto -> requireActivity().finish()
            is PlaybackMode.Manual -> {
                // Opens the marketplace as a new task and closes this one
                startActivity(AppHelpers.homeIntent(requireContext(), null, null, "marketplace"))
                // finishAffinity also closes the activities below this one that share its
                // affinity, so leaving the marketplace does not return to the purchase flow.
                requireActivity().finishAffinity()
                viewModel.refreshBalance()
            }

            is PlaybackMode.Fixed -> findNavController().popBackStack(action.value, false)
            else -> {}
        }
    }
}
