/*
 * Lists the currency items that can be bought, starts a purchase when one is tapped, and moves to
 * the confirmation screen when the view model asks for it. Each PurchaseUiState emission is
 * rendered: a loader while Loading, new rows for Items, a dismiss dialog for Error, and a
 * navigation for Navigate. This screen's own nav args are not shown anywhere; they are passed
 * unchanged to the confirmation destination.
 */
package com.telvero.android.wallet.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialogs.showTitledDismissDialog
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import app.ui.helpers.PurchasableCurrencyItem
import com.telvero.android.wallet.databinding.FragmentBuyCurrencyBinding
import navargs.navigateSafely
import purchase2.ActionPurchaseToConfirmation
import purchase2.PurchaseCurrencyAdapter
import purchase2.PurchaseCurrencyViewModel
import purchaseconfirmation.PurchaseConfirmationNavArgs
import purchaseui.PurchaseUiState
import insets.applyInsets

internal class PurchaseCurrencyFragment :
    BaseFragment<FragmentBuyCurrencyBinding, PurchaseCurrencyViewModel>(false) {

    /**
     * Read only when a Navigate state arrives, and forwarded as-is, so the confirmation screen
     * gets the same confirmation arguments this screen was opened with.
     */
    private val args by navArgs<PurchaseConfirmationNavArgs>()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBuyCurrencyBinding =
        FragmentBuyCurrencyBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyInsets(binding.currencyItemsList)

        val adapter = PurchaseCurrencyAdapter(::handleClick)

        binding.currencyItemsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        // Back closes the whole activity rather than popping this fragment.
        binding.btnBack.setOnClickListener { requireActivity().finish() }

        // For errors, the message uses the state's own text first, then the optional body
        // resource, and becomes an empty string when both are null.
        observeInFragment(viewModel.uiState, this) { state ->
            binding.loader.isVisible = state is PurchaseUiState.Loading

            when (state) {
                is PurchaseUiState.Items -> adapter.submitList(state.items)
                is PurchaseUiState.Error -> showTitledDismissDialog(
                    title = getString(state.errorMessage.titleResId),
                    message = state.getMessage
                        ?: (state.errorMessage.bodyResId?.let { getString(it) }).orEmpty()
                ) {}

                is PurchaseUiState.Loading -> {}
                is PurchaseUiState.Navigate -> findNavController().navigateSafely(
                    R.id.action_purchase_to_confirmation,
                    ActionPurchaseToConfirmation(
                        args.purchaseConfirmationArgs
                    )
                )

                is PurchaseUiState.Other, null -> {}
            }
        }

        // This is called only after the observer is attached, so the states it produces reach this
        // view. It runs on every view creation, so a recreated view loads the list again.
        viewModel.fetchPurchasableItems()
    }

    private fun handleClick(item: PurchasableCurrencyItem) {
        viewModel.purchaseItem(requireActivity(), item)
    }
}
