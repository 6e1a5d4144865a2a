/*
 * Shows the list of pending requests and reacts to actions on them. On view creation it styles the
 * toolbar and status bar, subscribes to the view model's UI state and navigation flows, then asks
 * for the first fetch. Row actions go from the adapter through RequestActionHandler to the view
 * model, which answers on the navigation flow. The accept-invitation screen is opened for a
 * result, and a successful result triggers a refetch.
 */
package com.telvero.android.conversations.settings.requests

import app.pendingrequests.PendingRequestsAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.observeInFragment
import obterel.VeldeLixInvitationsNavigation
import obterel.PendingRequestsState
import com.telvero.android.R
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationActivity
import app.binding.FragmentPendingRequestsBinding
import app.dialogs.showExclamationDialogDefault
import navargs.navigateToDestination
import pendingrequests.PendingRequestsViewModel

class PendingRequestsFragment :
    BaseFragment<FragmentPendingRequestsBinding, PendingRequestsViewModel>(false) {

    /**
     * Created on first access, so the adapter exists only once a fetched state arrives, and every
     * later emission reuses that same instance.
     */
    private val adapter = lazy { PendingRequestsAdapter(RequestActionHandler(this)) }

    companion object

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1001 pairs with the request code used when launching the accept-invitation activity
        // below; other codes are passed to super without extra handling.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a successful result refetches, so a cancelled accept screen leaves the
                // current list as it is.
                viewModel.fetchPendingRequests()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.logPendingRequestsScreenAnalytics(getString(R.string.request_screen_view))

        binding.toolbar
            .backButton
            .setOnClickListener {
                findNavController().navigateUp()
            }

        binding.toolbar
            .root
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_ef))

        // Sets the status bar to the toolbar colour; the change is made on the activity window, so
        // it stays after this fragment leaves.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.gray_ef)

        observeInFragment(viewModel.uiState, this) { state ->
            when (state) {
                is PendingRequestsState.PendingRequestsFetched -> {
                    // Show Title
                    binding.toolbar.titleView.text =
                        getString(R.string.pending_requests_label, state.totalCount)

                    // Show data
                    binding.requestsRv.run {
                        layoutManager = LinearLayoutManager(requireContext())
                        // Qualified because inside run the bare name adapter would mean the
                        // RecyclerView's own property, not the lazy holder.
                        adapter = this@PendingRequestsFragment.adapter.value
                    }
                    adapter.value.submitList(state.data)
                    binding.requestsRv.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                }
                is PendingRequestsState.PendingRequestsLoading -> {
                    // Update title
                    binding.toolbar.titleView.text = getString(R.string.pending_requests_label, 0)

                    // Show empty view and update messages
                    binding.requestsRv.visibility = View.GONE
                    // While loading, the list is hidden and the empty view shows the caught-up
                    // texts, with the count in the title set to 0.
                    binding.emptyView.visibility = View.VISIBLE

                    binding.emptyView.setTitle(getString(R.string.pending_requests_caught_up_title))
                    binding.emptyView.setMessage(getString(R.string.contact_invitations_caught_up_message))
                }
                is PendingRequestsState.PendingRequestsError -> {
                    // Errors only raise a dialog; list and empty-view visibility stay as the
                    // previous state left them.
                    showExclamationDialogDefault(
                        this,
                        state.errorMessage.titleResId,
                        state.errorMessage.bodyResId
                    )
                }
            }
        }

        observeInFragment(viewModel.navigationFlow, this) {
            when (it) {
                is VeldeLixInvitationsNavigation.NavigateBack -> {
                    findNavController().navigateToDestination(R.id.to_elneDor)
                }
                is VeldeLixInvitationsNavigation.NavigateHome -> {
                    findNavController().navigateToDestination(R.id.to_contactKidInvitations)
                }
                is VeldeLixInvitationsNavigation.NavigateToInvitations -> {
                    findNavController().navigateToDestination(R.id.to_followPathRequest)
                }
                is VeldeLixInvitationsNavigation.NavigateToSettings -> {
                    findNavController().navigateToDestination(R.id.to_veldeLixInvitations)
                }
                is VeldeLixInvitationsNavigation.NavigateToAcceptVeldeLixInvitations -> {
                    // The activity is reached by an implicit action intent limited to this app's
                    // package, carrying the invitation id and SETTINGS as the source.
                    val intent = Intent(
                        "com.telvero.android.acceptcoparentinvitation.open"
                    )
                        .setPackage(requireContext().packageName)
                        .putExtra(
                            "extra-veldelix-invitation-code",
                            it.veldelixId
                        )
                        .putExtra(
                            "extra-veldelix-invitation-source",
                            AcceptVeldeLixInvitationActivity.InvitationSource.SETTINGS
                        )

                    startActivityForResult(
                        intent,
                        1001
                    )
                }
                is VeldeLixInvitationsNavigation.NavigateToWallet -> {
                    findNavController().navigateToDestination(R.id.to_currencyRequests)
                }
            }
        }

        // Runs last, after both observers are registered, so states emitted by the first load
        // reach the uiState handler.
        viewModel.fetchPendingRequests()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPendingRequestsBinding
        get() = FragmentPendingRequestsBinding::inflate
}
