/*
 * Applies a reaction optimistically. It toggles the reaction in the interactor's chat item
 * builder, pushes the rebuilt list to the callback on the main thread, and sends the reaction on
 * IO. It then writes the resulting message back and pushes the list again, so the callback fires
 * twice per call.
 */
package app.messaging3

import app.reaction2.withReactions
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.reaction.model.ReactionOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reaction.interactor.SendReactionToMessageSuspend

suspend fun sendReactionCoroutine(
    interactor: ChatInteractor,
    chatItem: ChatItem,
    reaction: ReactionOption,
    onReactionsLoaded: (List<ChatMessage>) -> Unit,
): Resource<Any> {
    interactor.chatItemBuilder.toggleReaction(chatItem, reaction, interactor.chatItemBuilder.currentUserId)
    val optimisticList = interactor.chatItemBuilder.buildDisplayList()
    withContext(Dispatchers.Main) {
        onReactionsLoaded(optimisticList)
    }

    val result = withContext(Dispatchers.IO) {
        SendReactionToMessageSuspend(
            reactionSender = interactor.reactionSender,
            postType = chatItem.id,
            reactKey = reaction.id,
        ).execute()
    }
    // On failure the chatItem passed in is written back into messages as it was.
    val updatedMessage = when (result) {
        is Resource.Success -> chatItem.withReactions(result.value)
        else -> chatItem
    }

    interactor.chatItemBuilder.apply {
        // Only the message with a matching id is replaced; if none matches, messages keeps its old
        // contents.
        messages = messages.map { message ->
            if (message.id == updatedMessage.id) updatedMessage else message
        }
    }
    val updatedList = interactor.chatItemBuilder.buildDisplayList()
    withContext(Dispatchers.Main) {
        onReactionsLoaded(updatedList)
    }
    return result
}
