/*
 * Models the rows of a conversation list as a sealed hierarchy: a NoConversation placeholder and
 * three row kinds split by how many other users take part, each carrying its users as Participant
 * values. Every row exposes conversationId, which the list diffing uses to match old and new rows.
 */
package conversations

import com.telvero.android.domain.messaging.model.ConversationAvatar

sealed class ConversationListItem {

    object NoConversation : ConversationListItem() {
        /**
         * Reports -1 as its id instead of null, so all placeholder rows share one id.
         */
        val UNKNOWN_ID = -1
        override val conversationId: Int
            get() = UNKNOWN_ID
    }

    data class Participant(
        val id: Int,
        val name: String,
        val hasLeft: Boolean,
        val status: ParticipantStatus,
        val nickname: String?
    )

    data class OneUserConversation(
        override val conversationId: Int,
        val isUnread: Boolean,
        val user: Participant,
        val displayAvatar: ConversationAvatar
    ) : ConversationListItem()

    data class TwoUserConversation(
        override val conversationId: Int,
        val isUnread: Boolean,
        val displayAvatars: List<ConversationAvatar>,
        val groupName: String,
        val users: List<Participant>
    ) : ConversationListItem()

    data class ThreePlusUserConversation(
        override val conversationId: Int,
        val isUnread: Boolean,
        val displayAvatars: List<ConversationAvatar>,
        val groupName: String,
        val users: List<Participant>,
        val moreCount: Int
    ) : ConversationListItem()

    abstract val conversationId: Int?
}
