package app.conversations.groupname

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.messaging3.ChatRepositoryHolder
import app.messaging3.ContactsFetch
import app.ui.GroupAvatarItem
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent
import app.util2.AppUtils.Companion.getThumbnailUrl
import com.telvero.android.conversations.creategroup.GroupArgs
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateGroupViewModel(
    private val repository: ChatRepositoryHolder,
    private val analytics: SendAnalyticsEvent
) : ViewModel() {

    var groupName: String? = null
    var contacts: List<Contact> = emptyList()
        private set
    val selectedContactIds = ArrayList<Int>()
    val contactSections = MutableLiveData<List<GroupAvatarItem>>()
    val contactItems = MutableLiveData<List<ContactItem>>()
    val isLoading = MutableLiveData<Boolean>()
    val isSaving = MutableLiveData<Boolean>()
    val contactsErrorEvent = SingleLiveEvent<Unit>()
    val loadedEvent = SingleLiveEvent<Unit>()
    val groupArgsEvent = SingleLiveEvent<GroupArgs>()
    val noContactsEvent = SingleLiveEvent<Unit>()

    /**
     * A failed fetch leaves contacts empty and fires both contactsErrorEvent and noContactsEvent.
     */
    suspend fun getContacts() {
        isLoading.value = true
        val result = withContext(Dispatchers.IO) {
            ContactsFetch(true, repository)()
        }
        contacts = if (result is Resource.Success) {
            result.value
        } else {
            LiveEventUtils.call(contactsErrorEvent)
            emptyList()
        }
        // Returns early without touching contactItems, so an empty fetch keeps any previously
        // built items.
        if (contacts.isEmpty()) {
            LiveEventUtils.call(noContactsEvent)
            isLoading.value = false
            return
        } else {
            // Only fills in a null value, so existing sections are kept.
            if (contactSections.value == null) {
                contactSections.value = emptyList()
            }
            contactItems.value = buildContactItems(contacts, selectedContactIds)
        }

        isLoading.value = false
    }

    /**
     * Builds one item per contact in the same order as contacts. Each item is either addable, with
     * its selected flag, or locked.
     */
    private fun buildContactItems(
        contacts: List<Contact>,
        selectedContactIds: ArrayList<Int>
    ): ArrayList<ContactItem> {
        val selectedContacts = ArrayList<Contact>()
        contacts.forEach { contact ->
            if (selectedContactIds.contains(contact.id))
                selectedContacts.add(contact)
        }

        val results = ArrayList<ContactItem>()
        contacts.forEach { contact ->
            val imageUrl = getThumbnailUrl(contact.profilePicture?.id)
            val name = contact.nickname ?: contact.getDisplayName(true)
            // Selected contacts this contact is not mutual with; any of them locks the contact
            val mutualContacts = ArrayList<Contact>()
            selectedContacts.forEach {
                // A contact is never counted against itself. Example: with 2 and 3 selected,
                // contact 5 whose mutual ids are [2] is locked because of 3.
                if (contact.id != it.id && !contact.mutualContactIds.contains(it.id)) {
                    mutualContacts.add(it)
                }
            }
            val item = if (mutualContacts.isEmpty()) {
                ContactItem.AddableContact(
                    contact.id,
                    imageUrl,
                    name,
                    selectedContactIds.contains(contact.id)
                )
            } else {
                ContactItem.LockedContact(contact.id, imageUrl, name, mutualContacts)
            }
            results.add(item)
        }
        return results
    }
}
