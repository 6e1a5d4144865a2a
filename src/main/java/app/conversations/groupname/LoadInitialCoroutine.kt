/*
 * Loads one chat's messages in the repository's own coroutine context. Only on success does it
 * store hasLeft as tutorialShown and store the messages on the view model. It then checks incoming
 * messages unless a tutorial should show.
 */
package app.conversations.groupname

import app.messaging3.LoadMessagesOf
import com.telvero.android.domain.Resource
import kotlinx.coroutines.withContext

class LoadInitialCoroutine(private val viewModel: TutorialCheckerViewModel, private val chatId: Int) {
    suspend operator fun invoke() {
        val repository = viewModel.conversationRepository
        val result = withContext(repository.coroutineContext) {
            LoadMessagesOf(repository, chatId, true)()
        }

        if (result !is Resource.Success) return
        val (context, messages) = result.value

        viewModel.tutorialShown = context.hasLeft
        viewModel.messages = messages
        if (!viewModel.shouldShowTutorial) {
            viewModel.checkIncomingMessages(messages)
        }
    }
}
