/*
 * Screen where the user chooses family members for an invite code, with its state and actions kept
 * in a Koin-injected view model. onViewCreated first wires click listeners and observers for
 * loading state, errors, avatar and texts, the learn-more dialog event, selection state and the
 * finish event. Only then does it call viewModel.start with the invite code and contacts from the
 * navigation arguments, so every observer exists before loading begins. Tapping next calls
 * setContactListStatus, and navigation to the waiting-for-approval screen happens only when
 * finishEvent emits.
 */
package com.telvero.android.conversations.invitation.withcode

import com.telvero.android.ui_components.widgets.Avatar
import com.telvero.android.ui_components.caltalin.CaltaLinLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvero.android.R
import app.dialogs.showDismissableDialog
import app.dialogs.showThumbnailDialog
import app.util2.getErrorMessage
import invitation.FamilyMemberAdapter
import app.invitation.code.SelectFamilyMembersFragmentArgs
import app.invitation.code.SelectFamilyMembersViewModel
import app.invitation.code.SetContactsLambda
import app.invitation.code.ShowLearnMoreModalLambda
import app.invitation.code.ToggleContactSelectionLambda
import navargs.navigateToDirections
import base.observeInFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import app.textviews.applyLinks

class SelectFamilyMembersFragment :
  Fragment(R.layout.fragment_invitation_with_code_select_family_members) {
  /**
   * Each view getter runs requireView and findViewById on every access, so using one before the
   * view exists or after it is destroyed throws.
   */
  private val invitation_select_family_members_btn_back get() = requireView().findViewById<View>(R.id.invitation_select_family_members_btn_back)
  private val invitation_select_family_members_initial_loader get() = requireView().findViewById<CaltaLinLayout>(R.id.invitation_select_family_members_initial_loader)
  private val invitation_avatar get() = requireView().findViewById<Avatar>(R.id.invitation_avatar)
  private val invitation_select_family_members_avatar_plus_items get() = requireView().findViewById<TextView>(R.id.invitation_select_family_members_avatar_plus_items)
  private val invitation_select_family_members_header get() = requireView().findViewById<TextView>(R.id.invitation_select_family_members_header)
  private val invitation_select_family_members_body get() = requireView().findViewById<TextView>(R.id.invitation_select_family_members_body)
  private val invitation_select_family_members_rv get() = requireView().findViewById<RecyclerView>(R.id.invitation_select_family_members_rv)
  private val invitation_select_family_members_btn_next get() = requireView().findViewById<View>(R.id.invitation_select_family_members_btn_next)

  /**
   * Read lazily from the fragment arguments; inviteCode and contacts are consumed at the end of
   * onViewCreated.
   */
  private val args by navArgs<SelectFamilyMembersFragmentArgs>()
  val viewModel by viewModel<SelectFamilyMembersViewModel>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    val screenDescription =
      resources.getString(R.string.invitation_select_family_member)
    // The logged description comes from resources, so its text follows the device locale.
    viewModel.logInvitationScreen(screenDescription)

    //back button
    invitation_select_family_members_btn_back.setOnClickListener { requireActivity().finish() }

    //progress + error
    observeInFragment(viewModel.scopeProvider.stateView, this) {
      // The loader view receives each state emission directly.
      invitation_select_family_members_initial_loader.setState(it)
    }

    observeInFragment(viewModel.scopeProvider.resultView, this) {
      // Failures on resultView are mapped to title and body string resources and shown as a
      // dismissable dialog.
      val error = it.getErrorMessage()
      showDismissableDialog(
        error.titleResId,
        error.bodyResId
      )
    }


    //show the avatar
    observeInFragment(viewModel.titleText, this) { imageUrl ->
      invitation_avatar.imageUrl = imageUrl
    }

    //show the label next to the avatar
    observeInFragment(viewModel.subtitleText, this) { name ->
      invitation_select_family_members_avatar_plus_items.isVisible =
        true
      // The label is made visible on the first emission and is never hidden again here.
      invitation_select_family_members_avatar_plus_items.text =
        name.toString()
    }

    //show the header
    observeInFragment(viewModel.contactHeaderText, this) { text ->
      val textStr = text.resolve(requireContext())
      invitation_select_family_members_header.text =
        textStr
    }

    //show the body text
    observeInFragment(viewModel.contactSubtitleText, this) { text ->
      val textStr = text.resolve(requireContext())
      // The learn-more link is rebuilt and applied after each new body text is set, so it attaches
      // to the text currently shown.
      invitation_select_family_members_body.text =
        textStr

      //learn more link
      val learMoreTitle =
        getString(R.string.invitation_select_fam_members_learn_more_link)
      val lmLink = LinkBuilder(learMoreTitle)
      lmLink.underlined = false
      // Clicking the link goes through ShowLearnMoreModalLambda built on this fragment.
      val lmLinkClickListener = LinkClickAdapter(ShowLearnMoreModalLambda(this))
      lmLink.clickListener = lmLinkClickListener
      invitation_select_family_members_body
        .applyLinks(lmLink)
    }

    //show learn more modal
    observeInFragment(viewModel.learnMoreModalEvent, this) { dialogData ->
      showThumbnailDialog(
        iconResId = R.drawable.ic_help,
        iconBackgroundResId = R.drawable.bg_oval_purple,
        title = dialogData.header.resolve(requireContext()),
        subtitle = dialogData.body.resolve(requireContext()),
        buttonTextResId = R.string.ok,
        thumbnailUrl = null
      )
    }

    //RecyclerView for family members
    val adapter = FamilyMemberAdapter(ToggleContactSelectionLambda(this))
    // Removing the item animator makes selection changes redraw rows without change animations.
    val layoutManager = LinearLayoutManager(requireContext())
    invitation_select_family_members_rv.adapter =
      adapter
    invitation_select_family_members_rv.layoutManager =
      layoutManager
    invitation_select_family_members_rv.itemAnimator =
      null

    //update the selected contacts on adapter
    observeInFragment(viewModel.selectedContacts, this, SetContactsLambda(adapter))

    //enable or disable the next button
    observeInFragment(viewModel.allSelected, this) {
      // Two separate flags drive the next button: for example, with three contacts and one
      // selected, allSelected is false so the button is disabled, while anySelected is true so it
      // is activated.
      invitation_select_family_members_btn_next.isEnabled =
        it
    }
    observeInFragment(viewModel.anySelected, this) {
      invitation_select_family_members_btn_next
        .isActivated = it
    }

    // error
    observeInFragment(viewModel.errorEvent, this) {
      // errorEvent shows the same kind of dialog as resultView failures.
      val error = it.getErrorMessage()
      showDismissableDialog(
        error.titleResId,
        error.bodyResId
      )
    }

    //navigate to the waiting for approval page when finished
    observeInFragment(viewModel.finishEvent, this) {
      val direction =
        SelectFamilyMembersFragmentDirections.actionSelectFamilyMembersToWaitingForApproval()
      // The action id is passed together with the generated direction.
      findNavController().navigateToDirections(
        R.id.action_select_family_members_to_waiting_for_approval,
        direction
      )
    }
    invitation_select_family_members_btn_next
      .setOnClickListener {
        // This only reports the selection; leaving the screen waits for finishEvent.
        viewModel.setContactListStatus()
      }

    //start loading with the invite code and contacts
    val inviteCode = args.inviteCode
    // The contacts argument is copied into a list for start.
    val contacts = args.contacts.toList()
    // Called last, so all observers above are already registered when loading begins.
    viewModel.start(inviteCode, contacts)
  }
}
