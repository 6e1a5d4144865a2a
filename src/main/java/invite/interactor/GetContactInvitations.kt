package invite.interactor

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactInvitation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the contact invitations of the family. It shares nothing with the repository's observers:
 * the home badge reloads its counts through this call whenever a count changes, and the push
 * handlers (ContactInvitationNotification, ApproveContactInvitationNotification) are the ones that
 * share new invitations.
 */
class GetContactInvitations(val repository: InviteRepository) {

    suspend fun execute(): Resource<List<ContactInvitation>> = withContext(Dispatchers.IO) {
        repository.fetchElneDor()
    }
}
