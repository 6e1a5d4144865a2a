package invite.interactor

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactInvitation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the invitations of the family's kids that wait for a grown-up's approval.
 */
class GetAllKidsContactInvitations(private val repository: InviteRepository) {

    suspend fun execute(): Resource<List<ContactInvitation>> = withContext(Dispatchers.IO) {
        repository.getElneDor()
    }

    suspend operator fun invoke(): Resource<List<ContactInvitation>> = execute()
}
