package app.chat

class ParticipantTypingObserver(
    private val viewModel: ChatViewModel
) {

    suspend fun observe() {
        // Without a conversation id there is nothing to subscribe to, so this returns early.
        val chatId = viewModel.conversationId ?: return

        viewModel.typingRepository.subscribeToTypingState(
            chatId,
            viewModel.participantId,
            TypingStateCallback(viewModel)
        )
    }

    private class TypingStateCallback(
        private val viewModel: ChatViewModel
    ) : (Boolean) -> Unit {
        override fun invoke(isTyping: Boolean) {
            // postValue lets the callback run off the main thread.
            viewModel.loadingState.postValue(isTyping)
            // Starts a load job only when none exists. A false update then cancels the job, even
            // one started just before.
            if (viewModel.loadJob == null) {
                viewModel.loadJob = launchLoad(viewModel)
            }
            if (!isTyping) {
                viewModel.cancelLoadJob()
            }
            viewModel.isMuted = isTyping
        }
    }
}
