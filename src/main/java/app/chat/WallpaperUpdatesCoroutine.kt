package app.chat

import kotlinx.coroutines.CoroutineScope

class WallpaperUpdatesCoroutine(private val viewModel: ChatViewModel) {
    suspend fun run(conversationUpdate: CoroutineScope) {
        viewModel.emojiRepository.events.updates()
            .collectIn(conversationUpdate) {
                val args = viewModel.getNavArgs()
                val conversationId = viewModel.getConversationId(args) { }
                conversationId?.let { viewModel.loadMessagesAt(it) }
            }
    }
}
