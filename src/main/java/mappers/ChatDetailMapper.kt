package mappers

import app.conversation.participants.ParticipantIdMatcher
import app.groupchat.ChatDetailItem
import app.ui.GroupAvatarItem
import app.util2.AppUtils
import com.telvero.android.domain.messaging.model.ConversationParticipant

/**
 * Builds the group chat details list: the overview with the members' avatars, the rename row,
 * the participant count and one row per member still in the chat (the current user under
 * [map]'s currentUserName), the leave row (the spacer) while the current user is one of them,
 * then the footer.
 */
object ChatDetailMapper {
    fun map(
        currentUserId: Int,
        currentUserName: String,
        groupName: String?,
        users: List<ConversationParticipant>
    ): List<ChatDetailItem> {
        val members = users.filter { !it.hasLeftOrDeleted() }
        val participants = members.map {
            ChatDetailItem.Participant(
                it.id,
                AppUtils.buildFileUrl(null, it.profilePicture?.id),
                if (it.id == currentUserId) currentUserName
                else listOfNotNull(it.firstName, it.lastName).joinToString(" ").ifEmpty { it.getName() }
            )
        }
        val avatars = users.filter { it.id != currentUserId }.map {
            GroupAvatarItem(it.firstName, it.lastName, it.nickname, AppUtils.buildFileUrl(null, it.profilePicture?.id), it.hasLeftOrDeleted())
        }
        return listOf(
            ChatDetailItem.OverviewHeader(avatars, groupName),
            ChatDetailItem.GroupRename(groupName),
            ChatDetailItem.ParticipantCountHeader(participants.size)
        ) + participants + listOfNotNull(ChatDetailItem.Spacer.takeIf { ParticipantIdMatcher(ArrayList(participants), currentUserId)() }) +
            ChatDetailItem.Footer
    }
}
