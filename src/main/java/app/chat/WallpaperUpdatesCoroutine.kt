/*
 * Reloads the conversation's messages each time the wallpaper data source emits an event,
 * observing it within the given coroutine scope.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class WallpaperUpdatesCoroutine(private val viewModel: ChatViewModel) {
    suspend fun run(conversationUpdate: CoroutineScope) {
        viewModel.wallpaperSource.wallpaperDataSource.events()
            .observe(conversationUpdate) {
                val args = viewModel.args
                val conversationId = viewModel.getConversationId(args) { }
                // A null conversation id skips the reload.
                conversationId?.let { viewModel.loadMessagesAt(it) }
            }
    }
}
