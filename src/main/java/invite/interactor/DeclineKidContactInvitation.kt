package invite.interactor

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A grown-up declines a kid's invitation (the for-approval endpoint behind
 * InviteRepository.resendInvitation).
 */
class DeclineKidContactInvitation(private val repository: InviteRepository) {

    suspend operator fun invoke(id: String): Resource<Unit> = withContext(Dispatchers.IO) {
        repository.resendInvitation(id)
    }
}
