package com.telvero.android.conversations.settings.elnedor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import databinding.FragmentKidContactRequestsBinding
import app.dialogs.showDialogFromFragment
import app.dialogs.showDialogWithCallbacks
import app.dialogs.showDismissableDialog
import app.ui.fire
import app.ui.post
import app.elnedor.approveClick
import app.elnedor.ApproveKidInvitationAction
import app.elnedor.ContactKidInvitationsViewModel
import app.elnedor.ContactInvitationsAdapter
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import app.textviews.applyLinks
import errors.getErrorMessage
import viewutils.applyViews

/**
 * Kid view page for contact requests.
 *
 */

class ContactKidInvitationsFragment : BaseFragment<FragmentKidContactRequestsBinding, ContactKidInvitationsViewModel>(
    false
) {

    /**
     * "Learn more" link in the body text; a click opens the explanation dialog.
     */
    private val learnMoreText = lazy {
        LinkBuilder(getString(R.string.kid_contact_requests_learn_more)).apply {
            underlined = false
            clickListener = LinkClickAdapter {
                fire(viewModel.refreshEvent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        applyViews(binding.kidRequestTxtBody, binding.kidInvitationsRv)

        viewModel.logSettingsScreenAnalytics(resources.getString(R.string.notification_kid_invitation_request))
        binding.kidElneDorBtnBack.setOnClickListener { requireActivity().onBackPressed() }
        binding.kidRequestTxtBody.applyLinks(learnMoreText.value)

        // Decline click
        val declineClick: (String) -> Unit = { viewModel.messageEvent.post(it) }
        // Approve click
        val approveClick: (String) -> Unit = { viewModel.approveClick(it) }
        // Initialize adapter.
        val adapter = ContactInvitationsAdapter(declineClick, approveClick)
        // Put the adapter in recycler view.
        binding.kidInvitationsRv.layoutManager = LinearLayoutManager(requireContext())
        binding.kidInvitationsRv.adapter = adapter
        binding.kidInvitationsRv.itemAnimator = null

        val loader = viewModel.viewLoader

        loader.stateView.observeInFragment(this) {
            binding.kidInvitationsLoaderLayout.setState(it)
        }

        loader.resultView.observeInFragment(this) {
            val error = it.getErrorMessage()
            showDismissableDialog(error.titleResId, error.bodyResId)
        }

        // Submit list
        viewModel.items.observeInFragment(this) { adapter.submitList(it) }

        // Ask for confirmation before declining a request.
        viewModel.messageEvent.observeInFragment(this) { invitationId ->
            showDialogFromFragment(
                R.drawable.ic_ban_white_40dp,
                R.drawable.bg_oval_red,
                R.string.contact_invitations_confirm_decline_txt_title,
                R.string.contact_kid_invitations_declined_sub_title,
                R.string.contact_invitations_confirm_decline_btn_decline_request,
                primaryButtonAction = ApproveKidInvitationAction(this, invitationId)
            )
        }

        // Show confirmation once a request is declined.
        viewModel.successEvent.observeInFragment(this) {
            showDialogWithCallbacks(
                R.drawable.ic_check_white_48dp,
                R.drawable.shape_oval_purple,
                R.string.contact_invitations_declined_title,
                R.string.contact_invitations_declined_sub_title
            )
        }

        // Show error.
        viewModel.resourceEvent.observeInFragment(this) {
            val error = it.getErrorMessage()
            showDismissableDialog(error.titleResId, error.bodyResId)
        }

        // Show the "learn more" explanation.
        viewModel.refreshEvent.observeInFragment(this) {
            showDialogWithCallbacks(
                R.drawable.ic_add,
                R.drawable.shape_oval_purple,
                R.string.kid_contact_requests_learn_more_title,
                R.string.kid_contact_requests_learn_more_subtitle
            )
        }

        viewModel.startLoading()
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentKidContactRequestsBinding =
        FragmentKidContactRequestsBinding::inflate
}
