package invite.interactor

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Grants or withdraws a kid's permission to send contact invitations on its own.
 */
class KidSendInvitationPermission(private val repository: InviteRepository) {

    suspend fun sendInvitationPermission(childId: Int, granted: Boolean): Resource<Unit> = withContext(Dispatchers.IO) {
        repository.sendContactCodes(childId, granted)
    }
}
