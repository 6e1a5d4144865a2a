/*
 * Returns the contacts through a single repository call, passing the repository's Resource back
 * unchanged.
 */
package friend

import app.messaging.repository.MessagesRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Contact

/**
 * Lists the user's contacts.
 */
class GetFriendsUseCase(private val repository: MessagesRepository) {
    /**
     * Not a suspend function, so the call blocks the caller's thread until the repository returns.
     */
    operator fun invoke(): Resource<List<Contact>> = repository.getContacts()
}
