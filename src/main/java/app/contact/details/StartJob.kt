/*
 * Prepares the details screen for one contact. It records the contact ID, loads the current
 * account, looks up the contact, and returns the result of getConnectionItems. The first failing
 * step returns its error resource at once, leaving the later view-model fields unset.
 */
package app.contact.details

import app.messaging3.ContactLookupTask
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartJob(
    private val viewModel: ContactDetailsViewModel,
    private val contactId: Int
) {
    suspend fun run(): Resource<*> {
        // This is set before any lookup, so it already holds the new ID even when a later step
        // fails.
        viewModel.contactId = contactId
        when (val accountResult = viewModel.contactRepository.getCurrentAccount(false)) {
            is Resource.Success -> viewModel.currentUserId = accountResult.value.id
            else -> return accountResult
        }
        val contact = when (val contactResult = withContext(Dispatchers.IO) { ContactLookupTask(viewModel.contactLookupUseCase, contactId, null)() }) {
            is Resource.Success -> contactResult.value
            else -> return contactResult.mapError<Unit>()
        }
        viewModel.contactName = contact.firstName

        // currentUserId and contactName are both set by this point, before the connection items
        // are built.
        return viewModel.getConnectionItems(contact)
    }
}
