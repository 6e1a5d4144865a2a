/*
 * Lets the user pick contacts for a new group and moves on to the naming screen. Each tap in the
 * contact list changes the view model's selectedContactIds. The fragment then rebuilds three
 * things from that selection: the avatar strip, the list items and a default group name. The view
 * model's LiveData values and events drive everything else: the spinner, the empty state, the done
 * button's loading state, error dialogs and navigation. The analytics coroutine is launched first,
 * then the observers are registered, and StartCoroutine is launched last.
 */
package com.telvero.android.conversations.creategroup

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.GroupAvatar
import com.telvero.android.ui_components.widgets.LoadingButton
import app.conversations.groupname.ContactListAdapter
import app.conversations.groupname.CreateGroupToGroupNameAction
import app.conversations.groupname.CreateGroupViewModel
import app.conversations.groupname.GroupScreenAnalyticsCoroutine
import app.conversations.groupname.StartCoroutine
import app.dialogs.showExclamationDialogDefault
import kotlinx.coroutines.launch
import navargs.navigateToDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.GroupAvatarItem
import app.ui.LiveEventUtils
import app.util2.AppUtils

class CreateGroupFragment : Fragment(R.layout.fragment_create_group) {

    /**
     * The Koin-provided view model holds the state this screen shares across taps: contacts,
     * selectedContactIds, groupName and the LiveData values observed below.
     */
    val viewModel by viewModel<CreateGroupViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewName = resources.getString(R.string.group_create_view)
        // Runs in viewModelScope, so it is cancelled when the view model is cleared, not when this
        // view is destroyed.
        viewModel.viewModelScope.launch { GroupScreenAnalyticsCoroutine(viewModel.analytics, viewName)() }

        view.findViewById<ImageView>(R.id.create_group_btn_close)
                .setOnClickListener { requireActivity().onBackPressed() }

        view.findViewById<LoadingButton>(R.id.create_group_btn_done)
                .setOnClickListener {
                    viewModel.saveGroup()
                }

        // A tap goes ahead only if the contact is already selected, which deselects it, or if
        // fewer than 11 are selected. So at most 11 can be selected: with 11 chosen, tapping a
        // chosen one removes it and tapping any other shows the too-many-participants dialog.
        val adapter = ContactListAdapter { contactId ->
            if (viewModel.selectedContactIds.contains(contactId) || viewModel.selectedContactIds.size < 11) {
                // first throws if the tapped id is not in viewModel.contacts, so the adapter must
                // only report ids taken from that list.
                val contact = viewModel.contacts.first { it.id == contactId }
                // A contact can only be added if it is connected to every selected member
                val isMutuallyConnected = viewModel.selectedContactIds.all { id ->
                    id == contact.id || contact.mutualContactIds.contains(id)
                }
                // Removal skips the mutual-connection check. A contact that is not connected to
                // every selected member returns early and changes nothing, not even the UI.
                if (viewModel.selectedContactIds.contains(contactId)) {
                    viewModel.selectedContactIds.remove(contactId)
                } else if (isMutuallyConnected) {
                    viewModel.selectedContactIds.add(contactId)
                } else {
                    return@ContactListAdapter
                }
                // The filter keeps the order of viewModel.contacts, not the order of selection, so
                // avatars and the default name follow the contact list.
                val contacts = viewModel.contacts.filter {
                    it.id in viewModel.selectedContactIds
                }
                val participants = contacts.map { contact ->
                    GroupAvatarItem(
                            contact.firstName,
                            contact.lastName,
                            contact.nickname,
                            AppUtils.getThumbnailUrl(contact.profilePicture?.id),
                            false
                    )
                }
                // Feeds the contactSections observer below, which redraws the avatar strip and
                // shows or hides the done button.
                viewModel.contactSections.value = participants

                // Rebuilt from the full contact list and the new selection, so every row's state
                // is refreshed, not only the tapped one.
                viewModel.contactItems.value = viewModel.buildContactItems(viewModel.contacts, viewModel.selectedContactIds)

                // Each member contributes its nickname, falling back to its first name and then to
                // an empty string, trimmed, joined with ", ". For example, nickname "Ann" plus a
                // member with no nickname and first name "Bob" gives "Ann, Bob".
                viewModel.groupName = participants.map { item ->
                    (item.nickname ?: item.firstName ?: "").trim()
                }.joinToString()
            } else {
                LiveEventUtils.trigger(viewModel.tooManyParticipantsEvent)
            }
        }
        val contactsRecyclerView: RecyclerView = view.findViewById(R.id.create_group_rv_contacts)
        contactsRecyclerView.adapter = adapter
        val layoutManager = LinearLayoutManager(requireContext())
        contactsRecyclerView.layoutManager = layoutManager
        // With no item animator, the full refresh in the contactItems observer redraws rows
        // without change animations.
        contactsRecyclerView.itemAnimator = null

        // Empty state: shows both empty-contacts texts and hides the avatar strip and the spinner.
        viewModel.noContactsEvent.observeInFragment(this) {
            view.findViewById<TextView>(R.id.empty_contacts_title)
                    .visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.empty_contacts_subtitle)
                    .visibility = View.VISIBLE
            view.findViewById<GroupAvatar>(R.id.create_group_added_group_avatar)
                    .visibility = View.GONE
            view.findViewById<ProgressBar>(R.id.create_group_pb_loading)
                    .visibility = View.GONE
        }
        // The done button appears only with two or more members: one selected keeps it hidden, two
        // shows it.
        viewModel.contactSections.observeInFragment(this) { groupSections ->
            GroupAvatar.bindItems(view.findViewById(R.id.create_group_added_group_avatar),
                    groupSections, getString(R.string.create_group_txt_add_members), null
            )
            view.findViewById<GroupAvatar>(R.id.create_group_added_group_avatar)
                    .visibility = View.VISIBLE
            view.findViewById<FrameLayout>(R.id.create_group_layout_done)
                    .visibility = if (groupSections.size > 1) View.VISIBLE else View.GONE
        }
        // The adapter's items are replaced wholesale and fully redrawn on each emission.
        viewModel.contactItems.observeInFragment(this) { contactItems ->
            adapter.items = contactItems
            adapter.notifyDataSetChanged()
        }
        viewModel.isLoading.observeInFragment(this) { isLoading ->
            view.findViewById<ProgressBar>(R.id.create_group_pb_loading).visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        // While saving, the done button shows its loading state.
        viewModel.isSaving.observeInFragment(this) { creating ->
            view.findViewById<LoadingButton>(R.id.create_group_btn_done).setLoading(creating)
        }
        viewModel.contactsErrorEvent.observeInFragment(this) {
            showExclamationDialogDefault(R.string.error_txt_oops, R.string.error_txt_something_went_wrong)
        }
        // Group arguments from the view model move the flow to the group-name screen.
        viewModel.groupArgsEvent.observeInFragment(this) { args ->
            findNavController().navigateToDirections(R.id.action_createGroup_to_groupname, CreateGroupToGroupNameAction(args))
        }
        viewModel.tooManyParticipantsEvent.observeInFragment(this) {
            showExclamationDialogDefault(R.string.error_title_too_many_participants, R.string.error_sub_title_too_many_participants)
        }

        // Launched after every observer above is registered.
        viewModel.viewModelScope.launch { StartCoroutine(viewModel)() }
    }
}
