/*
 * Sends an outgoing message by handing it to the messages repository and returning the
 * repository's result, a Resource of the posted message item.
 */
package chat

import account.AccountStateHolder
import app.auth2.AuthRepository
import app.messaging.repository.MessagesRepository
import app.preferences.PreferencesHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage

/**
 * Posts an outgoing message for the signed-in user.
 */
class SendMessageUseCase(
    private val chatPreferences: PreferencesHolder,
    private val chatRepository: MessagesRepository,
    private val accountStateHolder: AccountStateHolder,
    private val accountRepository: AuthRepository
) {
    /**
     * The message goes to the repository unchanged, and whatever Resource comes back, success or
     * failure, reaches the caller without retry or mapping.
     */
    operator fun invoke(message: OutgoingMessage): Resource<MessageItem> {
        return chatRepository.postMessage(message)
    }
}
