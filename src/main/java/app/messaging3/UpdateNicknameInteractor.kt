/*
 * Runs the repository's searchContacts with the nickname and ids on the IO dispatcher and returns
 * its Resource<Contact>.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateNicknameInteractor(
    val repository: MessagesRepository
) {
    suspend fun updateNickname(
        id: Int,
        userId: Int?,
        nickname: String
    ): Resource<Contact> = withContext(Dispatchers.IO) {
        // Arguments go in as nickname, id, userId, not in this method's own parameter order.
        repository.searchContacts(nickname, id, userId)
    }
}
