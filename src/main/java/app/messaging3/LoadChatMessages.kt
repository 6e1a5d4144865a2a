/*
 * Fetches the messages of the interactor's current conversation, rewrapping success and passing
 * any other result through mapError.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Messages

class LoadChatMessages {

    private val interactor: ChatInteractor

    suspend operator fun invoke(): Resource<Messages> {
        return when (val result = interactor.messageSyncService.fetchMessages(interactor.conversationId)) {
            is Resource.Success -> Resource.Success(result.value)
            else -> result.mapError()
        }
    }

    constructor(interactor: ChatInteractor) {
        this.interactor = interactor
    }
}
