/*
 * Runs the conversation-quit analytics on the analytics interactor's context, then, once that
 * returns, posts ChatAction.Back so the screen closes.
 */
package app.chat

import chat.ChatAction
import kotlinx.coroutines.withContext
import analytics2.ConversationQuitCoroutine

internal class SendConversationQuitEventJob(
    private val viewModel: ChatViewModel,
) {

    suspend fun execute() {
        withContext(viewModel.analyticsInteractor.coroutineContext) {
            ConversationQuitCoroutine(
                analytics = viewModel.analyticsInteractor
            )
        }
        viewModel.action.value = ChatAction.Back
    }
}
