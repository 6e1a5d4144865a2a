package invite

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactInvitation

/**
 * Lists the contact invitations the user has received.
 */
class GetInvitesUseCase(private val repository: InviteRepository) {
    operator fun invoke(): Resource<List<ContactInvitation>> = repository.getElneDor()
}
