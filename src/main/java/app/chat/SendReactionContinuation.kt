package app.chat

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.reaction.model.ReactionOption

/**
 * Logs the reaction before sending it. Message lists from the send callback go to messagesData.
 * Only a non-success result is posted to resourceEvent.
 */
suspend fun ChatViewModel.sendReaction(reactionOption: ReactionOption, item: ChatItem) {
    analyticsTracker.reactionSenLogger(
        id = reactionOption.id,
        item = item,
        isOneOnOne = args.isOneOnOne(),
        type = userAuthType
    )
    val resource = messageRepository.sendReaction(item, reactionOption) { messages ->
        messagesData.post(messages)
    }
    if (resource is Resource.Success) return
    resourceEvent.post(resource)
}
