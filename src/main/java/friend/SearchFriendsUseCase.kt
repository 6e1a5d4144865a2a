/*
 * Filters the repository's full contact list in memory rather than asking the repository for
 * matches.
 */
package friend

import app.messaging.repository.MessagesRepository
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Contact
import kotlinx.coroutines.withContext

/**
 * Finds the contacts whose first name, last name or nickname contains the query, ignoring case.
 */
class SearchFriendsUseCase(
    private val repository: MessagesRepository,
    private val dispatchers: DispatcherHolder
) {
    /**
     * withContext moves both the load and the filtering onto the I/O dispatcher, so a caller on
     * the main thread is not blocked.
     */
    suspend operator fun invoke(query: String): Resource<List<Contact>> = withContext(dispatchers.ioDispatcher) {
        // A null name field is skipped. An empty query matches any contact with at least one
        // non-null name field, because contains("") is true. For example, the query "an" matches
        // the nickname "Dan".
        repository.getContacts().map { contacts ->
            contacts.filter { contact ->
                listOfNotNull(contact.firstName, contact.lastName, contact.nickname)
                    .any { it.contains(query, ignoreCase = true) }
            }
        }
    }
}
