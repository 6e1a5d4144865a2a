package app.chat

import chat.ChatAction

/**
 * Hands the message options sheet's choice to the chat action's onOptionSelected callback.
 */
class ActionResultForwarder(private val action: ChatAction.ShowMessageOptions) : (MessageActionsSheet.MessageAction) -> Unit {
    override fun invoke(result: MessageActionsSheet.MessageAction) {
        action.onOptionSelected(result)
    }
}
