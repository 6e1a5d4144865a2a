/*
 * Shows one user's transaction history. It reloads the data on each resume and switches between
 * loading, empty, list and error views as the view model's state changes. The user id comes from
 * the "userId" argument. The adapter is created in onViewCreated and receives every successful
 * list.
 */
package wallet.household.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import app.dialogs.showExclamationDialogDefault

import app.util2.AppUtils

import base.BaseFragment
import base.observeInFragment

import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.wallet.databinding.FragmentCurrencyRequestsHistoryBinding

class HistoryPageFragment :
    BaseFragment<FragmentCurrencyRequestsHistoryBinding, HistoryPageFragmentViewModel>(false) {

    /**
     * Falls back to -1 when there are no arguments or the key is absent, and that value is still
     * passed to the fetch.
     */
    private val userId = lazy { arguments?.getInt("userId", -1) ?: -1 }

    override fun inflateBinding(): (LayoutInflater, ViewGroup, Boolean) -> FragmentCurrencyRequestsHistoryBinding =
        FragmentCurrencyRequestsHistoryBinding::inflate

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen reloads the history and shows the
        // loader again.
        viewModel.fetchTransactionsHistoryByRequesterId(userId.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = HistoryAdapter()
        with(binding.requestHistoryList) {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(adapter)
        }
        // Loading only shows the loader and leaves the list and empty view as they were. Success
        // picks exactly one of the empty view or the list. Error keeps whatever list was shown
        // before and opens a dialog.
        observeInFragment(viewModel.state, this) { state ->
            when (state) {
                is LoadableState.Loading -> {
                    binding.loadingView.isVisible = true
                }
                is LoadableState.Success -> {
                    binding.loadingView.isVisible = false
                    // An empty list shows the empty view and hides the list.
                    binding.emptyView.isVisible = state.data.isEmpty()
                    binding.requestHistoryList.isVisible = state.data.isNotEmpty()
                    adapter.submitList(state.data)
                }
                is LoadableState.Error -> {
                    binding.loadingView.isVisible = false
                    showExclamationDialogDefault(
                        fragment = this,
                        titleResId = state.errorMessage.titleResId,
                        bodyResId = state.errorMessage.bodyResId
                    )
                }
            }
        }
    }

}
