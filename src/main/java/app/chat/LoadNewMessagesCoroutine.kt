package app.chat

import kotlinx.coroutines.withContext

internal suspend fun loadNewMessagesCoroutine(viewModel: ChatViewModel, count: Int) {
    // Runs on the repository's dispatcher and writes the loaded result into messages.
    withContext(viewModel.chatInteractor.coroutineContext) {
        viewModel.chatInteractor.loadNewMessages(count) { viewModel.messages.value = it }
    }
}
