package app.chat

import app.ui.post
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.reaction.model.ReactionOption

/**
 * Logs the reaction before sending it. Message lists from the send callback go to messages.
 * Only a non-success result is posted to resource.
 */
suspend fun ChatViewModel.sendReaction(reactionOption: ReactionOption, item: ChatItem) {
    analyticsInteractor.reactionSenLogger(
        id = reactionOption.id,
        item = item,
        isOneOnOne = args.isOneOnOne,
        type = userAuthType
    )
    val resource = chatInteractor.sendReaction(item, reactionOption) { messages ->
        this.messages.post(messages)
    }
    if (resource is Resource.Success) return
    this.resource.post(resource)
}
