package invite.interactor

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactInvitation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the contact invitations of the family and, on success, shares them with the
 * repository's observers (the home badge counts them).
 */
class GetContactInvitations(val repository: InviteRepository) {

    suspend fun execute(): Resource<List<ContactInvitation>> = withContext(Dispatchers.IO) {
        repository.fetchElneDor().also {
            if (it is Resource.Success) repository.saveInvitations(it.data)
        }
    }
}
