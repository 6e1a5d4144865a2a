/*
 * Drives a game invitation through four ordered steps in one coroutine. First a message reload
 * runs via LoadChatContent on the chat interactor's dispatcher, then the openInvitation request
 * runs on Dispatchers.IO, then a second reload runs. Last, it posts either the selection and the
 * OpenGame action, or the failed Resource. Each withContext call suspends until its block is done,
 * so the request never overlaps either reload. The two nested callbacks only write the list they
 * receive into viewModel.messages.
 */
package app.chat

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import app.messaging3.LoadChatContent
import chat.ChatAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the game for a game invitation, updating the messages before and after the request, and
 * then opens the game or reports the failed result.
 */
internal class StartGameJob(
    private val viewModel: ChatViewModel,
    private val invitation: ChatItem.Activity.GameInvitation,
    private val clearSelection: Boolean,
) {

    suspend fun execute() {
        // A null conversationId or a null invitation payload ends the job before any reload or
        // request runs.
        val conversationId = viewModel.conversationId ?: return
        val ppiInvitation = invitation.invitation ?: return

        withContext(viewModel.chatInteractor.dispatcher) {
            LoadChatContent(viewModel.chatInteractor, this@StartGameJob.invitation, true, StartGameFirstCallback(viewModel))()
        }

        // The result is held while the second reload runs, so messages refresh whether the request
        // succeeds or fails.
        val result = withContext(Dispatchers.IO) {
            viewModel.ppiInteractor.openInvitation(
                ppiInvitation,
                conversationId,
                this@StartGameJob.invitation.id,
            )
        }

        withContext(viewModel.chatInteractor.dispatcher) {
            LoadChatContent(viewModel.chatInteractor, this@StartGameJob.invitation, false, StartGameSecondCallback(viewModel))()
        }

        if (result is Resource.Success) {
            val (gameFile, selection) = result.value
            // Keeps the first eight properties and clears the last two.
            val playerSelection = if (clearSelection) {
                selection.copy(
                    selection.component1(), selection.component2(), selection.component3(), selection.component4(),
                    selection.component5(), selection.component6(), selection.component7(), selection.component8(),
                    null, null,
                )
            } else selection
            viewModel.openPpiEvent.setValue(playerSelection)
            viewModel.action.setValue(ChatAction.OpenGame(gameFile.absolutePath))
        } else {
            // Any result other than Resource.Success goes to resource unchanged, and no game is
            // opened.
            viewModel.resource.setValue(result)
        }
    }

    /**
     * Both callbacks do the same thing: they replace messages with the list that LoadChatContent
     * hands over.
     */
    private class StartGameFirstCallback(
        private val viewModel: ChatViewModel,
    ) : (List<ChatMessage>) -> Unit {
        override fun invoke(items: List<ChatMessage>) {
            viewModel.messages.setValue(items)
        }
    }

    private class StartGameSecondCallback(
        private val viewModel: ChatViewModel,
    ) : (List<ChatMessage>) -> Unit {
        override fun invoke(items: List<ChatMessage>) {
            viewModel.messages.setValue(items)
        }
    }
}
