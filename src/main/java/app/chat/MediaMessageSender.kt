/*
 * Publishes a media message for the current conversation, logs the sent event on the analytics
 * interactor's coroutine context and then starts the rate-app check in the view model's scope.
 */
package app.chat

import analytics2.MessageSentLogger
import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.messaging.model.LocalChatMessage
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutine job that sends a media message
 */
class MediaMessageSender(
    private val viewModel: ChatViewModel,
    private val message: LocalChatMessage
) {

    suspend fun run() {
        // Without a conversation id nothing is published, logged or checked.
        val conversationId = viewModel.conversationId ?: return
        viewModel.translatedMessages.value = message to conversationId

        // Track sending a message
        withContext(viewModel.analyticsInteractor.coroutineContext) {
            val runJob = MessageSentLogger(viewModel.userType, message, viewModel.analyticsInteractor)
            runJob.messageSentEvent()
        }
        // The check is launched rather than awaited, so run returns once logging is done.
        viewModel.viewModelScope.launch {
            runRateAppCheck(viewModel)
        }
    }
}
