/*
 * Sends one chat message. Pre-send work is launched in the view model's scope, the send runs in
 * the chat interactor's context and suspends until a result returns, and then post-send handling
 * and the rate-app check are each launched separately.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.MessageItem
import app.messaging3.sendChatMessageCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Job that sends a message and updates the UI with the result
 */
class SendMessageJob(
    private val viewModel: ChatViewModel,
    private val message: LocalChatMessage,
    private val messageItem: ChatItem?
) {

    suspend fun run() {
        // launch returns at once, so the pre-send actions are not guaranteed to finish before the
        // send below starts.
        viewModel.viewModelScope.launch {
            viewModel.preSendActions(message)
        }

        val messageRepository = viewModel.chatInteractor
        val result: Resource<MessageItem> = withContext(messageRepository.coroutineContext) {
            val sendMessageRunnable =
                sendChatMessageCoroutine(messageRepository, message, messageItem) {
                    // Message list updates produced during sending are written straight to the
                    // view model's messages value.
                    viewModel.messages.value = it
                }

            @Suppress("UNCHECKED_CAST")
            sendMessageRunnable as Resource<MessageItem>
        }

        // The result is handled in its own coroutine, so run can return before success or error
        // state is applied.
        viewModel.viewModelScope.launch {
            val postSendJob = PostSendActionsJob(result, viewModel)
            postSendJob.run()
        }

        viewModel.viewModelScope.launch {
            runRateAppCheck(viewModel)
        }
    }
}
