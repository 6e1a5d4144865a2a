/*
 * Enumerates what a long-press reaction dialog reports back: a picked reaction option or one of
 * the fixed message commands.
 */
package chat

import com.telvero.android.domain.reaction.model.ReactionOption

sealed class ReactionAction {
    object Close : ReactionAction()
    class SelectReaction(val reactionOption: ReactionOption) : ReactionAction()
    object Retry : ReactionAction()
    object Undo : ReactionAction()
    object Remove : ReactionAction()
    object SaveToDevice : ReactionAction()
    object ReportMessage : ReactionAction()
}
