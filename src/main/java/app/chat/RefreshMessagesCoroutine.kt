/*
 * Reloads the current conversation's messages, doing nothing when its id is null.
 */
package app.chat

class RefreshMessagesCoroutine(private val viewModel: ChatViewModel) {
    fun run() {
        viewModel.conversationId?.let { viewModel.loadMessagesAt(it) }
    }
}
