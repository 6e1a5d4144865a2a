/*
 * Lists a contact and the contact's connections and turns row actions into view-model requests;
 * each result the view model publishes is routed to its own handler object. The adapter is built
 * with the fragment and calls straight into the view model. The view only binds the list and
 * registers the handlers, then starts loading with the contact id from the navigation arguments.
 * The handlers receive the fragment itself and can reach its internal view model, adapter and
 * bottomSheet. The manage action is decided here, choosing between a connect request and the
 * manage sheet from the list the view model holds at that moment.
 */
package com.telvero.android.conversations.contact

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contact.details.AdapterListUpdater
import app.contact.details.ChatNavigator
import app.contact.details.ContactActionErrorHandler
import app.contact.details.ContactDetailsAdapter
import app.contact.details.ContactDetailsFragmentArgs
import app.contact.details.ContactDetailsResultHandler
import app.contact.details.ContactDetailsViewModel
import app.contact.details.ContactListItem
import app.contact.details.ContactLoadErrorHandler
import app.contact.details.InvitationPendingHandler
import app.contact.details.LoaderStateListener
import app.contact.details.RemoveDialogPresenter
import app.contact.details.RemoveSuccessHandler
import app.contact.details.UpdateNavigator
import base.observeInFragment
import com.telvero.android.R
import conversations.ManageConnectionSheet
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A contact's details: the contact row and its connections with the family. From here a grown-up
 * opens the chat, asks to connect, changes a nickname or removes the contact or a connection.
 */
class ContactDetailsFragment : Fragment(R.layout.fragment_contact_details) {

    internal val viewModel by viewModel<ContactDetailsViewModel>()
    private val args by navArgs<ContactDetailsFragmentArgs>()

    /**
     * Built once per fragment instance, before any view exists; the lambdas touch viewModel only
     * when a row is tapped. For an update a null name becomes an empty string and a null role
     * becomes ADULT, while the manage path below defaults the role to KID.
     */
    internal val adapter = ContactDetailsAdapter(
        { userId -> viewModel.openChat(userId) },
        { userId, name -> viewModel.requestContactRemoval(userId, name) },
        ::onManageClicked,
        { userId, name, nickname, role -> viewModel.requestContactUpdate(userId, name.orEmpty(), nickname, role ?: ContactListItem.AgeGroup.ADULT) }
    )

    /**
     * The removal confirmation on screen, dismissed once the removal succeeds.
     */
    internal var bottomSheet: DialogFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back leaves this screen by popping it off the navigation stack.
        view.findViewById<View>(R.id.contact_details_btn_back).setOnClickListener { findNavController().popBackStack() }
        view.findViewById<RecyclerView>(R.id.contact_details_rv).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }

        // Loading and load-error state come from the view model's scopeHolder, and every other
        // stream comes from the view model itself.
        viewModel.scopeHolder.stateView.observeInFragment(this, LoaderStateListener(this))
        viewModel.scopeHolder.resultView.observeInFragment(this, ContactLoadErrorHandler(this))
        viewModel.connectionItems.observeInFragment(this, AdapterListUpdater(this))
        viewModel.conversationEvents.observeInFragment(this, ChatNavigator(this))
        viewModel.updateContactEvents.observeInFragment(this, UpdateNavigator(this))
        viewModel.resourceEvents.observeInFragment(this, ContactActionErrorHandler(this))
        viewModel.removalEvents.observeInFragment(this, RemoveDialogPresenter(this))
        viewModel.popEvent.observeInFragment(this, RemoveSuccessHandler(this))
        viewModel.requestSentEvent.observeInFragment(this, InvitationPendingHandler(this))
        // Every toast event shows the same fixed message; the event's value is ignored.
        viewModel.toastEvent.observeInFragment(this) {
            Toast.makeText(requireContext(), R.string.contact_details_action_failed, Toast.LENGTH_SHORT).show()
        }

        // Loading starts only after every handler is attached.
        viewModel.start(args.contactId)
    }

    /**
     * The current grown-up's own row asks to connect when not connected; connected, it opens the
     * manage sheet (change the grown-up's nickname for the contact, or remove the contact), as a
     * kid's row does for the kid's connection. The sheet's nickname starts from the row's.
     */
    private fun onManageClicked(
        isCurrentConnection: Boolean,
        userId: Int?,
        firstName: String?,
        lastName: String?,
        role: ContactListItem.AgeGroup?
    ) {
        // A row without a user id does nothing.
        if (userId == null) return
        // Searches the list the view model holds now and skips the Contact row, so the match is a
        // connection row with that id; null when the list is not loaded or has no such row.
        val item = viewModel.connectionItems.value?.firstOrNull { it.id == userId && it !is ContactListItem.Contact }
        // Example: a tap on the grown-up's own row whose item is a CurrentConnection of type
        // BLOCKED opens the sheet. Any other type, a Connection or no item sends a connect request
        // instead. A tap with isCurrentConnection false always opens the sheet.
        if (isCurrentConnection && (item as? ContactListItem.CurrentConnection)?.type != ContactListItem.ViewType.BLOCKED) {
            viewModel.requestToConnect(userId)
            return
        }
        // Whichever row kind matched supplies its nickname; null when nothing matched or the row
        // has none.
        val nickname = (item as? ContactListItem.CurrentConnection)?.contactNickname ?: (item as? ContactListItem.Connection)?.contactNickname
        val sheet = ManageConnectionSheet()
        // Fallbacks: a missing nickname becomes viewModel.contactName, a missing first name an
        // empty string and a missing role KID. A connection row with no nickname therefore opens
        // the sheet showing the contact's name.
        sheet.result = ContactDetailsResultHandler(this, userId, firstName.orEmpty(), nickname ?: viewModel.contactName, role ?: ContactListItem.AgeGroup.KID)
        // The class's simple name is the fragment tag in the child fragment manager.
        sheet.show(childFragmentManager, ManageConnectionSheet::class.java.simpleName)
    }
}
