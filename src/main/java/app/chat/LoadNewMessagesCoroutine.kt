package app.chat

import app.messaging3.LoadNewMessageCoroutine
import kotlinx.coroutines.withContext

internal suspend fun loadNewMessagesCoroutine(viewModel: ChatViewModel, count: Int) {
    // Runs on the repository's dispatcher and writes the loaded result into messages.
    withContext(viewModel.chatInteractor.dispatcher, LoadNewMessageCoroutine(viewModel.chatInteractor, count) {
        viewModel.messages.value = it
    })
}
