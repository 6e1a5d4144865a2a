/*
 * Updates a child account on the IO dispatcher, then syncs contacts only if the update succeeded.
 */
package app.signup3

import app.messaging.repository.MessagesRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccount
import com.telvero.android.domain.signup.model.ChildAccountUpdates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signup.SignupRepository

class UpdateChildAccount(
    val api: SignupRepository,
    val session: MessagesRepository,
) {
    suspend fun updateChildAccount(childId: Int, updates: ChildAccountUpdates): Resource<ChildAccount> {
        return withContext(Dispatchers.IO) {
            val response = api.updateChildAccount(childId, updates)
            // A failed update skips the sync. Because syncContacts runs inside the IO context
            // before the response is returned, the caller resumes only after syncContacts returns.
            if (response is Resource.Success) {
                session.syncContacts()
            }
            response
        }
    }
}
