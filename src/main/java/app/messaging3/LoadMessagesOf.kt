/*
 * Sets up a chat in a fixed order: fetch the chat's setup, then its messages, then load both into
 * the shared chatItemBuilder and merge. Either failed fetch returns its mapped error at once, so
 * later steps never run. After merging, it starts read marking in the caller's scope and returns
 * the setup paired with the merged messages.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.ChatSetUpResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadMessagesOf {

    private val interactor: ChatInteractor
    private val chatId: Int
    private val descending: Boolean

    suspend operator fun invoke(scope: CoroutineScope): Resource<Pair<ChatSetUpResult, List<ChatMessage>>> {
        // Step 1: Fetch chat details (title, participants, etc.)
        val setupDeferred = withContext(interactor.coroutineContext) {
            with(interactor) {
                chatSetUpCoroutine(interactor, chatId)
            }
        }

        // A failed setup returns here, before any messages are fetched.
        val setup = when (setupDeferred) {
            is Resource.Success -> setupDeferred.value
            else -> return setupDeferred.mapError()
        }

        // Step 2: Fetch actual messages
        val messagesDeferred = withContext(interactor.coroutineContext) {
            with(LoadChatMessages(interactor)) {
                invoke()
            }
        }

        val messages = when (messagesDeferred) {
            is Resource.Success -> messagesDeferred.value
            else -> return messagesDeferred.mapError()
        }

        // Step 3: Prepare chat content
        val builder = interactor.chatItemBuilder
        // Builder fields come from setup before merging; isGroup is the inverse of isOneOnOne, so
        // a one-on-one chat gives false.
        builder.participants = setup.users
        builder.isGroup = !setup.isOneOnOne
        builder.title = setup.title

        val mergedMessages = builder.mergeMessages(messages, descending, false)

        // Step 4: Mark conversation as read
        scope.launch {
            withContext(Dispatchers.IO) {
                with(interactor) {
                    readConversationCoroutine(interactor.chatRepositoryHolder, chatId)
                }
            }
        }

        // Step 5: Return combined result
        return Resource.Success(setup to mergedMessages)
    }

    constructor(interactor: ChatInteractor, chatId: Int, descending: Boolean) {
        this.interactor = interactor
        this.chatId = chatId
        this.descending = descending
    }
}
