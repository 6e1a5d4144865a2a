package app.chat

import com.telvero.android.domain.messaging.model.ConversationParticipant

/**
 * Acts on the choice made in the options sheet of [user]'s audio message [audioId]: reporting the
 * user opens the user report, reporting the message opens the message report.
 */
internal class ParticipantActionCallback(
    private val viewModel: ChatViewModel,
    private val audioId: Int,
    private val user: ConversationParticipant,
) : (MessageActionsSheet.MessageAction) -> Unit {
    override fun invoke(action: MessageActionsSheet.MessageAction) {
        when (action) {
            MessageActionsSheet.MessageAction.REPORT_USER -> viewModel.showBlockPrompt(audioId, user)
            MessageActionsSheet.MessageAction.REPORT_MESSAGE -> viewModel.showAddFriendPrompt(audioId, user)
        }
    }
}
