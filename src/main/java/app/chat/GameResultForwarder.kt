package app.chat

import chat.ChatAction
import chat.ReactionAction

/**
 * Hands the long-press reaction dialog's choice to the chat action's onReactionSelected callback.
 */
class GameResultForwarder(private val action: ChatAction.LongClickDialog) : (ReactionAction) -> Unit {
    override fun invoke(result: ReactionAction) {
        action.onReactionSelected(result)
    }
}
