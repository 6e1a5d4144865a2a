/*
 * Drives the screen where a kid sends an invitation. It binds the avatar, header and
 * household-name text from KidSendInvitationViewModel, and the next button calls
 * viewModel.onNext(). Sending starts through viewModel.start, fed either by navigation arguments
 * or by the family-member selection of the activity-scoped EnterInviteCodeViewModel. Results come
 * back as events: a creation result re-enables the button and shows a dismissable dialog, a finish
 * event shows a sent message with a waiting-for-approval dialog, and the parent's navigation event
 * swaps the task for the home screen.
 */
package com.telvero.android.conversations.invitation.withcode

import com.telvero.android.ui_components.widgets.Avatar
import android.widget.TextView
import android.os.Bundle
import android.view.View

import app.helpers.AppHelpers
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import base.observeInFragment
import app.dialogs.showDismissableDialog
import app.dialogs.showInfoDialog
import androidx.appcompat.app.AppCompatActivity
import app.invitation.code.EnterInviteCodeViewModel
import app.invitation.code.KidSendInvitationCloseHandler
import app.invitation.code.KidSendInvitationDismissHandler
import app.invitation.code.KidSendInvitationFragmentArgs
import app.invitation.code.KidSendInvitationViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import errors.getErrorMessage

import com.telvero.android.R

class KidSendInvitationFragment : Fragment(R.layout.fragment_invitation_with_code_kid_send_invitation) {
    /**
     * Each getter runs findViewById on requireView() at every access, so these work only while the
     * view exists and throw before creation or after destruction.
     */
    private val invitation_kid_send_invitation_btn_back get() = requireView().findViewById<View>(R.id.invitation_kid_send_invitation_btn_back)
    private val request_avatar get() = requireView().findViewById<Avatar>(R.id.request_avatar)
    private val invitation_kid_send_invitation_header get() = requireView().findViewById<TextView>(R.id.invitation_kid_send_invitation_header)
    private val invitation_kid_send_invitation_household_names get() = requireView().findViewById<TextView>(R.id.invitation_kid_send_invitation_household_names)
    private val invitation_kid_send_invitation_btn_next get() = requireView().findViewById<View>(R.id.invitation_kid_send_invitation_btn_next)

    private val args: KidSendInvitationFragmentArgs by navArgs()

    val viewModel by viewModel<KidSendInvitationViewModel>()
    /**
     * Scoped to the activity rather than this fragment, so its state and events outlive the
     * fragment and are shared with anything in the same activity requesting it.
     */
    private val parentViewModel by activityViewModel<EnterInviteCodeViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        invitation_kid_send_invitation_btn_back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        viewModel.headerImageUrl.observeInFragment(this) {
            request_avatar.imageUrl = it
        }

        viewModel.headerText.observeInFragment(this) {
            invitation_kid_send_invitation_header.text = it.resolve(requireContext())
        }

        viewModel.contactNamesText.observeInFragment(this) {
            invitation_kid_send_invitation_household_names.apply {
                // The names view is made visible once names arrive and nothing here hides it
                // again.
                visibility = View.VISIBLE
                text = it
            }
        }

        // Every emission re-enables the next button, then shows a dialog whose title and body come
        // from getErrorMessage(result), with KidSendInvitationCloseHandler run on dismiss.
        viewModel.createInvitationResult.observeInFragment(this) { result ->
            invitation_kid_send_invitation_btn_next.isEnabled = true

            val errorMessage = getErrorMessage(result)
            showDismissableDialog(
                titleId = errorMessage.titleResId,
                vb = errorMessage.bodyResId,
                onDismissAction = KidSendInvitationCloseHandler(this@KidSendInvitationFragment)
            )
        }

        viewModel.finishEvent.observeInFragment(this) {
            viewModel.showMessage(resources.getString(R.string.invitation_kid_sent_success))

            (requireActivity() as AppCompatActivity).showInfoDialog(
                imageResourceId = R.drawable.ic_clock_24dp,
                backgroundResourceId = R.drawable.bg_oval_purple,
                title = getString(R.string.invitation_waiting_for_approval_headline),
                subtitle = getString(R.string.invitation_kid_waiting_for_approval_body),
                onClickAction = KidSendInvitationDismissHandler(this@KidSendInvitationFragment)
            )
        }

        invitation_kid_send_invitation_btn_next.setOnClickListener {
            // Stays disabled until createInvitationResult emits, which blocks repeated onNext
            // calls meanwhile.
            invitation_kid_send_invitation_btn_next.isEnabled = false
            viewModel.onNext()
        }

        parentViewModel.navigationEvent.observeInFragment(this) {
            startActivity(AppHelpers.homeIntent(requireContext()))
            // Closes this activity and those below it in the task sharing its affinity, so back
            // does not return into the invite flow.
            requireActivity().finishAffinity()
        }

        // Each emission is destructured into an invite code and contact list and calls start
        // again.
        parentViewModel.selectFamilyMembers.observeInFragment(this) { (inviteCode, contactsToSendInvitesTo) ->
            viewModel.start(inviteCode, contactsToSendInvitesTo)
        }

        // Contacts handed over as navigation arguments start the invitation right away
        args.contacts?.let {
            viewModel.start(args.inviteCode, it.toList())
        }
    }
}
