/*
 * Fetches the invitation list from the sign-up repository with the call moved onto the IO
 * dispatcher.
 */
package app.signup3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.VeldeLixInvitation
import signup.SignupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetVeldeLixInvitations(val accountApi: SignupRepository) {

    suspend fun getVeldeLixInvitations(): Resource<List<VeldeLixInvitation>?> {
        // The caller suspends here, then resumes on its own dispatcher with the repository's
        // Resource as is.
        return withContext(Dispatchers.IO) {
            accountApi.getVeldeLixInvitations()
        }
    }

}
