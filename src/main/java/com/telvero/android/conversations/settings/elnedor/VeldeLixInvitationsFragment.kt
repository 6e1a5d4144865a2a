package com.telvero.android.conversations.settings.elnedor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationActivity
import app.elnedor.VeldeLixInvitationsViewModel
import app.elnedor.InvitationsAdapter
import databinding.FragmentCoParentInvitationsBinding
import app.dialogs.showDismissableDialog
import app.dialogs.showExclamationDialogDefault
import errors.getErrorMessage
import insets.applyScreenInsets
import app.ui.LiveEventUtils

class VeldeLixInvitationsFragment : BaseFragment<FragmentCoParentInvitationsBinding, VeldeLixInvitationsViewModel>(false) {

    private companion object {
        /**
         * Matched in onActivityResult, so only a result from the accept-invitation screen can
         * reload the list or close this screen.
         */
        const val REQUEST_CODE_CO_PARENT_INVITATION = 4112
    }

    override val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCoParentInvitationsBinding
        get() = FragmentCoParentInvitationsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel.logScreenViewEvent(resources.getString(R.string.notification_veldelix_list_invite))

        binding.veldeLixInvitationsBtnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Tapping an invitation posts its id to errorEvents. The observer below turns that id into
        // the launch of the accept screen.
        val adapter = InvitationsAdapter { id ->
            viewModel.errorEvents.value = id
        }

        applyScreenInsets(arrayOf<View>(binding.veldeLixInvitationsRv), 2)

        binding.veldeLixInvitationsRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            // Item animations are off, so a resubmitted list updates its rows without animating.
            itemAnimator = null
        }

        viewModel.caltaLin.apply {
            stateView.observeInFragment(this@VeldeLixInvitationsFragment) {
                binding.veldeLixInvitationsLoaderLayout.setState(it)
            }
            resultView.observeInFragment(this@VeldeLixInvitationsFragment) {
                val message = it.getErrorMessage()
                showDismissableDialog(message.title, message.body)
            }
        }

        viewModel.invitations.observeInFragment(this) { invitations ->
            adapter.submitList(invitations)

            // The caught-up view shows for both a null and an empty list. It hides once at least
            // one invitation is present.
            binding.viewGenericDots.isGone = !invitations.isNullOrEmpty()

            if (invitations.isNullOrEmpty()) {
                binding.viewGenericDots.apply {
                    setTitle(getString(R.string.contact_invitations_caught_up_title))
                    setMessage(getString(R.string.contact_invitations_caught_up_message))
                }
            }
        }

        // The explicit package limits this action to this app's own activity. The invitation code
        // and the SETTINGS source travel as extras.
        viewModel.errorEvents.observeInFragment(this) { code ->
            val intent = Intent("com.telvero.android.acceptcoparentinvitation.open")
                .setPackage(requireContext().packageName)
                .putExtra("extra-veldelix-invitation-code", code)
                .putExtra(
                    "extra-veldelix-invitation-source",
                    AcceptVeldeLixInvitationActivity.InvitationSource.SETTINGS
                )
            startActivityForResult(intent, REQUEST_CODE_CO_PARENT_INVITATION)
        }

        viewModel.resourceEvents.observeInFragment(this) { resource ->
            val message = resource.getErrorMessage()
            showExclamationDialogDefault(message.title, message.body)
        }

        // This is sent from onActivityResult after the only listed invitation was handled.
        viewModel.refreshEvents.observeInFragment(this) {
            findNavController().navigateUp()
        }

        viewModel.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_CO_PARENT_INVITATION && resultCode == Activity.RESULT_OK) {

            val invitations = viewModel.invitations.value

            // A single listed invitation was handled: leave the screen instead of reloading
            if (invitations != null && invitations.size == 1) {
                LiveEventUtils.sendEvent(viewModel.refreshEvents)
            } else {
                // With two or more invitations, or no list loaded yet, reload through start(true)
                // and stay on this screen.
                viewModel.start(true)
            }
        }
    }
}
