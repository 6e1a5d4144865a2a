package invite.interactor

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A grown-up approves an invitation a kid of the family sent or received (the for-approval
 * endpoint behind InviteRepository.cancelInvitation).
 */
class ApproveKidContactInvitation(private val repository: InviteRepository) {

    suspend operator fun invoke(id: String): Resource<Unit> = withContext(Dispatchers.IO) {
        repository.cancelInvitation(id)
    }
}
