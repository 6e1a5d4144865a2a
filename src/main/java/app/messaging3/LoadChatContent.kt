/*
 * Flags one game invitation in the shared chat item builder as downloading or not, rebuilds the
 * display list and hands it to a callback on the main thread.
 */
package app.messaging3

import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadChatContent {

    private val invitation: ChatItem.Activity.GameInvitation
    private val accepted: Boolean
    private val onLoaded: (List<ChatMessage>) -> Unit
    private val interactor: ChatInteractor

    suspend operator fun invoke() {
        val invitationId = invitation.id
        val builder = interactor.chatItemBuilder

        // Only an item matching both the invitation id and the GameInvitation type changes; if
        // none matches, the list is rebuilt unchanged.
        val updatedMessages = builder.messages.map { msg ->
            if (msg.id == invitationId && msg is ChatItem.Activity.GameInvitation) {
                msg.copy(isDownloadingGame = accepted)
            } else msg
        }
        // The builder's messages are replaced before buildDisplayList, so the new list reflects
        // the flag.
        builder.messages = updatedMessages

        val displayList = builder.buildDisplayList()

        withContext(Dispatchers.Main) {
            onLoaded(displayList)
        }
    }

    constructor(interactor: ChatInteractor, invitation: ChatItem.Activity.GameInvitation, accepted: Boolean, onLoaded: (List<ChatMessage>) -> Unit
    ) {
        this.interactor = interactor
        this.invitation = invitation
        this.accepted = accepted
        this.onLoaded = onLoaded
    }
}
