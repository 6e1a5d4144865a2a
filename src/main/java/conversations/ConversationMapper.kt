/*
 * Turns a domain Conversation into a ConversationListItem row for the current user. toListItem
 * drops the current user and builds one avatar per remaining user. It always runs
 * toGroupConversation to turn those users into Participant values, then either returns that result
 * or copies its users into the one-user or three-plus row.
 */
package conversations

import app.helpers.AppHelpers
import app.util2.AppUtils
import com.telvero.android.domain.messaging.model.Conversation
import com.telvero.android.domain.messaging.model.ConversationAvatar
import com.telvero.android.domain.messaging.model.ConversationParticipant

object ConversationMapper {
    /**
     * Picks the row by the number of other users: one, two, or three and more (the first two are
     * shown, moreCount holds the rest).
     */
    fun toListItem(conversation: Conversation, currentUserId: Int?): ConversationListItem {
        // A null currentUserId matches no id, so every user is kept.
        val others = conversation.users.filter { it.id != currentUserId }
        val avatars = others.map {
            ConversationAvatar(it.id, it.firstName, it.lastName, AppUtils.buildFileUrl(null, it.profilePicture?.id))
        }
        val groupName = conversation.getPreferGroupName(currentUserId)
        val group = toGroupConversation(conversation.copy(users = others), avatars.take(2), groupName)
        // The else branch covers zero and two other users, so with zero it returns a
        // TwoUserConversation with empty users and avatars.
        return when {
            // With exactly one other user, the single avatar and participant are both taken from
            // index 0.
            others.size == 1 -> ConversationListItem.OneUserConversation(
                conversation.id, conversation.isUnread, group.users.first(), avatars.first()
            )
            // For example, five other users give the first two avatars, all five participants and
            // moreCount 3.
            others.size > 2 -> ConversationListItem.ThreePlusUserConversation(
                conversation.id, conversation.isUnread, avatars.take(2), groupName, group.users, others.size - 2
            )
            else -> group
        }
    }

    fun toGroupConversation(
        conversation: Conversation,
        displayAvatars: List<ConversationAvatar>,
        groupName: String
    ): ConversationListItem.TwoUserConversation {
        val duoIds = conversation.users.map {
            // The status when is an expression, so adding a ConversationParticipant.Status value
            // stops compilation until it is mapped here.
            ConversationListItem.Participant(
                id = it.id,
                name = AppHelpers.displayName(null, it.firstName, it.lastName),
                hasLeft = it.hasLeft,
                status = when (it.status) {
                    ConversationParticipant.Status.ACTIVE -> ParticipantStatus.ACTIVE
                    ConversationParticipant.Status.SUSPENDED -> ParticipantStatus.SUSPENDED
                    ConversationParticipant.Status.DELETED_KEEPING_DATA -> ParticipantStatus.DELETED_KEEPING_DATA
                    ConversationParticipant.Status.DELETED_NOT_KEEPING_DATA -> ParticipantStatus.DELETED_NOT_KEEPING_DATA
                },
                nickname = it.nickname
            )
        }

        return ConversationListItem.TwoUserConversation(
            conversationId = conversation.id,
            groupName = groupName,
            displayAvatars = displayAvatars,
            users = duoIds,
            isUnread = conversation.isUnread
        )
    }
}
