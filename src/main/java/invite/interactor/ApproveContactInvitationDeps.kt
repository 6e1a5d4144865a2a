package invite.interactor

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Accepts a contact invitation sent to the family; runs on the IO dispatcher.
 */
class ApproveContactInvitationDeps(private val repository: InviteRepository) {

    suspend fun execute(id: String): Resource<Unit> = withContext(Dispatchers.IO) {
        repository.acceptInvitation(id)
    }
}
