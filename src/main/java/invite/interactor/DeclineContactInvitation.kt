package invite.interactor

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Declines a contact invitation sent to the family; runs on the IO dispatcher.
 */
class DeclineContactInvitation(private val repository: InviteRepository) {

    suspend fun execute(id: String): Resource<Unit> = withContext(Dispatchers.IO) {
        repository.declineInvitation(id)
    }
}
