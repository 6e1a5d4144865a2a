/*
 * Subscribes to typing updates for the open conversation and mirrors them into the view model.
 * Without a conversation id it returns before subscribing.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.socket.subscribe.TypingTopicCoroutine
import kotlinx.coroutines.launch

class ParticipantTypingObserver(
    private val viewModel: ChatViewModel
) {

    suspend fun observe() {
        val chatId = viewModel.conversationId ?: return

        TypingTopicCoroutine(
            chatId,
            viewModel.typingClient,
            viewModel.lastUnreadIndex,
            TypingStateCallback(viewModel)
        ).subscribe()
    }

    private class TypingStateCallback(
        private val viewModel: ChatViewModel
    ) : (Boolean) -> Unit {
        /**
         * Each update sets the loading state and the mute flag. A typing indicator job is launched
         * when none is held, and a not-typing update then cancels the job.
         */
        override fun invoke(isTyping: Boolean) {
            viewModel.loadingState.postValue(isTyping)
            if (viewModel.loadJob == null) {
                viewModel.loadJob = viewModel.viewModelScope.launch { TypingIndicatorJob(viewModel).run(this) }
            }
            if (!isTyping) {
                viewModel.cancelLoadJob()
            }
            viewModel.isMuted = isTyping
        }
    }
}
