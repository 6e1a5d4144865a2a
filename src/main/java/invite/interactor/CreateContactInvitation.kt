package invite.interactor

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactInvitationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends an invitation from the given family members to the family behind a contact code.
 */
class CreateContactInvitation(private val repository: InviteRepository) {

    suspend fun createInvitation(from: List<Int>, code: String): Resource<Unit> = withContext(Dispatchers.IO) {
        repository.sendInvitation(ContactInvitationRequest(from, code))
    }
}
