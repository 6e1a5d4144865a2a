package invite.interactor

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.PendingContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up the family members behind an entered contact code.
 */
class GetContactCodes(private val repository: InviteRepository) {

    suspend fun execute(code: String): Resource<List<PendingContact>> = withContext(Dispatchers.IO) {
        repository.getPendingContacts(code)
    }
}
