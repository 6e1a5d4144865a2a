/*
 * Models each row of the chat detail list as a sealed subtype. Each row passes the base class a
 * hash taken from its identifying field. The footer and the spacer use fixed negative values.
 */
package app.groupchat

import app.ui.GroupAvatarItem

sealed class ChatDetailItem(val hash: Int) {
    data class OverviewHeader(
        val groupAvatars: List<GroupAvatarItem>,
        val groupName: String?
    ) : ChatDetailItem(groupAvatars.hashCode())

    data class GroupRename(
        val groupName: String?
    ) : ChatDetailItem(groupName?.hashCode() ?: 0)

    data class ParticipantCountHeader(val count: Int) : ChatDetailItem(count)

    data class Participant(
        val id: Int,
        val profilePhoto: String?,
        val fullName: String
    ) : ChatDetailItem(id)

    object Footer : ChatDetailItem(-2)
    object Spacer : ChatDetailItem(-1)
}
