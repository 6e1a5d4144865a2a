/*
 * Shows currency requests in a list and lets the user transfer or decline each one. The
 * RecyclerView and back button are set up on view creation, UI state is rendered by a
 * StateObserver that holds this fragment, and the view model is started on every resume. Item
 * actions reach ItemClickHandler, which either opens the wallet transfer flow or asks the view
 * model to decline the request.
 */
package com.telvero.android.conversations.settings.requests.currency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.navigation.TransferCurrencyArgs
import databinding.FragmentPendingCurrencyRequestsBinding
import app.helpers.AppHelpers
import alvivan.AlviVanRequestItemAction
import app.alvivan.AlviVanRequestsAdapter
import app.alvivan.AlviVanRequestsViewModel
import app.alvivan.StateObserver
import viewutils.applyViews

class AlviVanRequestsFragment :
    BaseFragment<FragmentPendingCurrencyRequestsBinding, AlviVanRequestsViewModel>(false) {

    /**
     * Created once per fragment instance, so the same adapter is attached again if the view is
     * recreated.
     */
    val adapter = AlviVanRequestsAdapter(ItemClickHandler(this))

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including the return from the wallet activity opened by a Transfer
        // action.
        viewModel.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        applyViews(items)
        items.layoutManager = LinearLayoutManager(requireContext())
        items.adapter = adapter
        btnBack.setOnClickListener {
            findNavController().navigateUp()
        }
        observeInFragment(
            viewModel.uiState,
            this@AlviVanRequestsFragment,
            StateObserver(this@AlviVanRequestsFragment)
        )
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPendingCurrencyRequestsBinding
        get() = FragmentPendingCurrencyRequestsBinding::inflate

    private class ItemClickHandler(private val receiver: AlviVanRequestsFragment) :
        (AlviVanRequestItemAction) -> Unit {

        override fun invoke(item: AlviVanRequestItemAction) {
            when (item) {
                is AlviVanRequestItemAction.Transfer -> {
                    // Transfer leaves this screen for the wallet, passing the request id,
                    // requester, amount and the linked item's type, which is null when there is no
                    // linked item.
                    receiver.startActivity(
                        AppHelpers.walletIntent(
                            receiver.requireContext(), "walletTransferCurrency",
                            transferCurrencyArgs = TransferCurrencyArgs(
                                item.item.id,
                                item.item.requesterID,
                                item.item.amount,
                                item.item.linkedItem?.itemType
                            )
                        )
                    )
                }
                is AlviVanRequestItemAction.Decline -> {
                    // Decline stays on this screen; the view model receives the request id and
                    // amount.
                    receiver.viewModel.declineRequest(item.item.id, item.item.amount)
                }
            }
        }
    }
}
