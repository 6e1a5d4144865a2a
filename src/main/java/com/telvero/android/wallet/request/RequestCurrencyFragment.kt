/*
 * Hosts the screen for requesting a currency amount from selected users, handing clicks and text
 * input to helper listener classes that share state through the view model. onViewCreated sets up
 * insets, the horizontal user row, the amount box and the request button, then applies any
 * navigation args and observes request results. showAmount keeps the amount in
 * viewModel.selectedAmount and swaps the placeholder for the number, while OpenUserSelectorAction
 * reads users and selections from the same view model.
 */
package com.telvero.android.wallet.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvero.android.R
import insets.applyScreenInsets
import wallet.userrow.UserRowItem
import wallet.userrow.UserTrailAdapter
import com.telvero.android.wallet.databinding.FragmentRequestCurrencyBinding
import base.BaseFragment
import base.observeInFragment
import listeners.ActionClickListener
import wallet.request.ReasonTextWatcher
import wallet.request.RequestCurrencyClickListener
import wallet.request.RequestCurrencyFragmentArgs
import wallet.request.RequestCurrencyViewModel
import wallet.request.RequestResultHandler

class RequestCurrencyFragment : BaseFragment<FragmentRequestCurrencyBinding, RequestCurrencyViewModel>(false) {

    // Caches
    val viewCache = LinkedHashMap<Int, View>()

    // Fragment Arguments
    private val navArgs by navArgs<RequestCurrencyFragmentArgs>()

    // UI Components & Adapters
    internal val selectorAdapter by lazy { UserTrailAdapter(getString(R.string.label_selected_user_row_placeholder_plg), OpenUserSelectorAction(this)) }

    /**
     * The adapter is detached before super.onDestroyView because selectorAdapter is a lazy
     * fragment field that survives view recreation and would otherwise stay linked to the old
     * RecyclerView; the view cache is emptied afterwards.
     */
    override fun onDestroyView() {
        binding.rvPlgs.adapter = null
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.run {

            applyScreenInsets(
                arrayOf<View>(plgSelectorRoot, renveBex.renveBexRoot, balanceViewRoot, btnRequest),
                2
            )

            // The same listener class serves both buttons, told apart by index 0 for back and 1
            // for request.
            btnBack.setOnClickListener(RequestCurrencyClickListener(this@RequestCurrencyFragment, 0))

            rvPlgs.adapter = selectorAdapter
            rvPlgs.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // The row starts with only the Add entry and a Placeholder, whatever selections the
            // view model already holds.
            selectorAdapter.submitList(
                run {
                    listOf(
                        UserRowItem.Add, UserRowItem.Placeholder
                    )
                }
            )

            renveBex.extraView.text = getString(R.string.label_currency_how_much)
            renveBex.renveBexRoot.setOnClickListener(ActionClickListener(1, this@RequestCurrencyFragment))

            reasonText.addTextChangedListener(ReasonTextWatcher(this, this@RequestCurrencyFragment))
            btnRequest.setOnClickListener(RequestCurrencyClickListener(this@RequestCurrencyFragment, 1))
        }

        // Navigation args are optional; when present, the marketplace item's name, id and type
        // become the pending request and the preset amount is shown as if it had been picked.
        navArgs.args?.apply {
            viewModel.pendingRequest = Triple(this.marketplaceItemName, this.marketplaceItemId, this.marketplaceItemType)
            showAmount(amount)
        }

        viewModel.resultLiveData.observeInFragment(this, RequestResultHandler(this))
    }

    override val inflateBinding: ((LayoutInflater, ViewGroup?, Boolean) -> FragmentRequestCurrencyBinding)
        get() = BindingInflater

    // Amount Handling
    fun showAmount(amount: Int) {
        viewModel.selectedAmount = amount

        binding.renveBex.txtAmount.isVisible = true
        binding.renveBex.txtAmountPlaceholder.isVisible = false
        binding.renveBex.txtAmount.text = amount.toString()
    }

    /** Shows the amount chosen in the amount picker and keeps it for the request. */
    fun onRenveBexDismiss(amount: Int) = showAmount(amount)

    companion object {
        const val DEFAULT_ARG_INDEX = 0
    }
}
