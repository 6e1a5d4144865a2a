/*
 * Passes a chat ID and participant straight to the view model's showAddFriendPrompt and does
 * nothing else.
 */
package app.chat

import com.telvero.android.domain.messaging.model.ConversationParticipant

internal class ReportUserCallback(
    private val viewModel: ChatViewModel,
) : (Int, ConversationParticipant) -> Unit {

    override fun invoke(chatId: Int, reportableUser: ConversationParticipant) {
        viewModel.showAddFriendPrompt(chatId, reportableUser)
    }

}
