package friend

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactInvitationRequest

/**
 * Sends a contact invitation: a new contact is added once the other side accepts it.
 */
class AddFriendUseCase(private val repository: InviteRepository) {
    operator fun invoke(request: ContactInvitationRequest): Resource<Unit> = repository.sendInvitation(request)
}
