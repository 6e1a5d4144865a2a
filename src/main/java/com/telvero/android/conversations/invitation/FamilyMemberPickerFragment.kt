/*
 * Lets the user pick family members to invite over the channel given in the navigation arguments.
 * The member list comes from the view model's familyItems and goes into a RecyclerView adapter,
 * and toggling an item is handled by FamilyMemberToggleHandler. Loading runs through
 * viewModel.loader. The loader's state drives the container view, and any result it emits shows a
 * generic error dialog. The Next button stays disabled until hasLoaded reports true. Pressing it
 * calls requestInvite, which answers with text or email invite events, and those events are handed
 * to their own handlers.
 */
package com.telvero.android.conversations.invitation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.databinding.FragmentInvitationFamilyMemberPickerBinding
import app.dialogs.showDismissableDialog
import invitation.FamilyMemberAdapter
import invitation.FamilyMemberPickerFragmentArgs
import invitation.FamilyMemberPickerViewModel
import invitation.FamilyMemberToggleHandler
import invitation.ItemsUpdateHandler
import invitation.LearnMoreHandler
import invitation.OpenInviteHandler
import invitation.ShowInviteHandler
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import app.textviews.applyLinks

class FamilyMemberPickerFragment : BaseFragment<FragmentInvitationFamilyMemberPickerBinding, FamilyMemberPickerViewModel>(
    false
) {

    /**
     * These are Safe Args read from the fragment's arguments bundle; inviteChannel is used both
     * for the first load and for each Next click.
     */
    private val navArgs: FamilyMemberPickerFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.invitationFamilyBtnBack.setOnClickListener {
            // Back finishes the whole host activity instead of popping this fragment off the
            // navigation stack.
            requireActivity().finish()
        }

        // Only the "learn more" part of the body text is clickable
        val learnMoreLink = LinkBuilder(getString(R.string.invitation_family_body_link_learn_more))
        learnMoreLink.underlined = false
        learnMoreLink.clickListener = LinkClickAdapter(LearnMoreHandler(this))
        binding.invitationFamilyBody.applyLinks(learnMoreLink)

        val familyMemeberAdapter = FamilyMemberAdapter(FamilyMemberToggleHandler(this))
        binding.initializeRecyclerView(familyMemeberAdapter)

        viewModel.familyItems.observeInFragment(this, ItemsUpdateHandler(familyMemeberAdapter))
        // Enabling Next only when hasLoaded is true keeps requestInvite from running while the
        // member list is still unloaded.
        viewModel.hasLoaded.observeInFragment(this) { binding.invitationFamilyBtnNext.isEnabled = it }
        viewModel.loader.stateView.observeInFragment(this) {
            binding.invitationFamilyCaltaLin.setState(it)
        }
        viewModel.loader.resultView.observeInFragment(this) {
            // The emitted value is ignored: any loader result shows the same dialog, and its
            // dismiss callback does nothing.
            showDismissableDialog(R.string.error_txt_oops,
                R.string.error_txt_something_went_wrong) {}
        }

        viewModel.isLoading.observeInFragment(this) {
            binding.invitationFamilyBtnNext.setLoading(it)
        }

        viewModel.shareCompleteEvent.observeInFragment(this) {
            // A share-complete event also shows the generic error dialog, with an empty dismiss
            // callback.
            showDismissableDialog(R.string.error_txt_oops,
                R.string.error_txt_something_went_wrong){}
        }

        binding.invitationFamilyBtnNext.setOnClickListener {
            viewModel.requestInvite(navArgs.inviteChannel)
        }

        viewModel.textInviteEvent.observeInFragment(this, ShowInviteHandler(this))
        viewModel.emailInviteEvent.observeInFragment(this, OpenInviteHandler(this))
        val inviteChannel = navArgs.inviteChannel
        // Loading starts only after every observer above is registered, so the first state and
        // result updates already have receivers.
        viewModel.loader.launch({
            viewModel.loadFamilyMembers(inviteChannel)
        }, false)
    }


    private fun FragmentInvitationFamilyMemberPickerBinding.initializeRecyclerView(
        familyMemeberAdapter: FamilyMemberAdapter
    ) {
        val layoutManager = LinearLayoutManager(requireContext())
        invitationFamilyRv.adapter = familyMemeberAdapter
        invitationFamilyRv.layoutManager = layoutManager
        // A null item animator turns off RecyclerView change animations, so a toggled row is
        // redrawn at once with no animation.
        invitationFamilyRv.itemAnimator = null
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentInvitationFamilyMemberPickerBinding =
        FragmentInvitationFamilyMemberPickerBinding::inflate
}
