/*
 * Holds the state and one-shot UI events for a contact's details screen, where the user can chat
 * with, remove, update or connect to the contact and its connections. Screen actions either post
 * an event right away (chat, removal prompt, update form) or launch a job object on the view
 * model's scope that works through the use-case fields. contactId and contactName are shared by
 * most actions and must hold values before removal prompts, update requests or refreshConnections
 * run. refreshConnections looks the contact up on the IO dispatcher and then passes it to
 * getConnectionItems, which publishes the list in connectionItems.
 */
package app.contact.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.caltalin.CaltaLin
import app.messaging3.ChatFlowHolder
import app.messaging3.ContactLookupTask
import app.messaging3.DeleteContactInteractor
import app.messaging3.UpdateNicknameInteractor
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent
import analytics2.AnalyticsTracker
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.contact.UpdateContactDetailsArg
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Contact
import domain.auth.interactor.GetCurrentAccountInteractor
import invite.interactor.CreateContactInvitation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.properties.Delegates

class ContactDetailsViewModel(
    internal val contactRepository: GetCurrentAccountInteractor,
    internal val connectionsUseCase: GetConnectionItem,
    internal val contactDetailsUseCase: DeleteContactInteractor,
    internal val contactLookupUseCase: ChatFlowHolder,
    internal val analytics: CreateContactInvitation,
    internal val messageSettings: UpdateNicknameInteractor,
    internal val conversationRouter: AnalyticsTracker
) :
    ViewModel() {

    /**
     * start runs its job through this holder, which gets a lambda returning viewModelScope rather
     * than the scope itself.
     */
    val scopeHolder = CaltaLin { viewModelScope }

    /**
     * Set only by getConnectionItems on a successful result, so a failed load keeps the last list
     * shown.
     */
    val connectionItems = MutableLiveData<List<ContactListItem>>()

    val conversationEvents = SingleLiveEvent<ConversationArgs>()
    val navigationEvents = SingleLiveEvent<Contact>()
    val updateContactEvents = SingleLiveEvent<UpdateContactDetailsArg>()
    val toastEvent = SingleLiveEvent<Unit>()
    val removalEvents = SingleLiveEvent<RemovalTarget>()
    val popEvent = SingleLiveEvent<RemovalTarget>()
    val requestSentEvent = SingleLiveEvent<Unit>()

    val resourceEvents = SingleLiveEvent<Resource<*>>()

    val backEvents = SingleLiveEvent<Contact>()
    val errorEvents = SingleLiveEvent<Unit>()
    /**
     * Delegates.notNull makes a read before the first assignment throw IllegalStateException
     * instead of giving a default.
     */
    var currentUserId: Int by Delegates.notNull()
    var contactId: Int by Delegates.notNull()
    internal var contactName: String by Delegates.notNull()

    init {
        // A nickname saved on the update screen reloads the connections shown here.
        viewModelScope.launch { NicknameUpdatedCollector(this@ContactDetailsViewModel).subscribe(this) }
    }

    fun start(contactId: Int) {
        // The job receives the view model itself, so it can reach the use cases and the shared
        // fields.
        scopeHolder.launch({ StartJob(this, contactId).run() }, false)
    }

    /**
     * Opens the one-to-one chat with the given person.
     */
    fun openChat(userId: Int) {
        conversationEvents.value = ConversationArgs.IdListArgs(intArrayOf(userId), true)
    }

    /**
     * Asks to confirm removing the contact itself (its own id) or one of its connections.
     */
    fun requestContactRemoval(userId: Int, name: String) {
        // A removal prompt for the contact's own id removes the whole contact. For example, with
        // contactId 7, userId 7 gives ContactRemovalTarget(7, contactName), while userId 12 gives
        // ConnectionRemovalTarget(7, 12, contactName, name).
        removalEvents.value = if (userId == contactId) {
            RemovalTarget.ContactRemovalTarget(contactId, contactName)
        } else {
            RemovalTarget.ConnectionRemovalTarget(contactId, userId, contactName, name)
        }
    }

    fun removeConfirmed(target: RemovalTarget) {
        // Launched on viewModelScope, so the removal job is cancelled if the view model is cleared
        // first.
        viewModelScope.launch { RemoveConfirmedJob(target, this@ContactDetailsViewModel).run() }
    }

    fun requestToConnect(userId: Int) {
        viewModelScope.launch { RequestToConnectJob(this@ContactDetailsViewModel, userId).run() }
    }

    fun requestContactUpdate(
        id: Int,
        name: String,
        reason: String?,
        role: ContactListItem.AgeGroup
    ) {
        // The when covers every AgeGroup value. ADULT builds its argument from contactId, while
        // KID uses the passed id and adds contactId as the last argument.
        val updateAdultContactDetailsArg = when (role) {
            ContactListItem.AgeGroup.ADULT -> UpdateContactDetailsArg.AdultContactDetails(
                contactId,
                contactName,
                name,
                reason
            )
            ContactListItem.AgeGroup.KID -> UpdateContactDetailsArg.ChildContactDetails(
                id,
                contactName,
                name,
                reason,
                contactId
            )
        }
        LiveEventUtils.post(updateContactEvents, updateAdultContactDetailsArg)
    }

    suspend fun getConnectionItems(contact: Contact): Resource<List<ContactListItem>> {
        // The resource is returned unchanged, so callers can react to failures that leave
        // connectionItems untouched.
        val resultResource = connectionsUseCase.execute(contact)
        if (resultResource is Resource.Success) {
            connectionItems.value = resultResource.value
        }
        return resultResource
    }

    suspend fun refreshConnections() {
        // Only the lookup runs on IO. getConnectionItems is called after withContext returns, so
        // connectionItems is set back on the caller's dispatcher.
        val contact = withContext(Dispatchers.IO) {
            ContactLookupTask(
                contactLookupUseCase,
                contactId,
                null
            ).invoke()
        }
        // A failed lookup is dropped quietly: no event is posted and the list stays as it was.
        if (contact is Resource.Success) {
            getConnectionItems(contact.value)
        }
    }
}
