package app.chat

import chat.ChatAction
import conversations.MessageRetrySheet

/**
 * Hands the retry sheet's choice to the chat action's onReactionPicked callback.
 */
class StickerResultForwarder(private val action: ChatAction.ShowReactionPicker) : (MessageRetrySheet.RetryAction) -> Unit {
    override fun invoke(result: MessageRetrySheet.RetryAction) {
        action.onReactionPicked(result)
    }
}
