package invite.interactor

import app.invite.InviteRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.ContactCodesRequest
import com.telvero.android.domain.invite.model.ContactCodesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates the contact code that others enter to invite the given grown-ups' family; the
 * response holds the code (id) and its share link (url).
 */
class CreateContactCodes(private val repository: InviteRepository) {

    suspend fun execute(adultIds: List<Int>): Resource<ContactCodesResponse> = withContext(Dispatchers.IO) {
        repository.getContactCodes(ContactCodesRequest(adultIds))
    }

    suspend operator fun invoke(adultIds: List<Int>): Resource<ContactCodesResponse> = execute(adultIds)
}
